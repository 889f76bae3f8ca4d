/*
 * Shows one network log, passed in the launching Intent, as coloured HTML text with clickable
 * links. onCreate reads the log and binds the TextView, then loadStr builds the HTML on a worker
 * thread. The worker stores the result in the shared spanned field and signals the handler, which
 * sets the text on the main thread and then adds click spans. buildText lays out labelled
 * sections, and format and replace pretty-print and colour the JSON fields.
 */
package com.mirero.component.logger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.web.activity.WebViewActivity;
import com.mirero.component.action.ActionParser;
import com.mirero.component.constants.ExtraKeys;
import com.mirero.component.db.entity.NetWorkLog;
import com.mirero.component.helper.HtmlHelper;
import com.mirero.component.logger.JsonHtmlFormat;
import com.mirero.component.widget.dialog.ImageShowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebLoggerDetailActivity extends BaseActivity {
    private TextView show;
    private NetWorkLog log;
    private Spanned spanned;

    /**
     * The handler is created while the activity is being constructed, so it binds to that thread's
     * looper, normally the main thread. This lets the worker thread hand spanned back for UI work.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            show.setText(spanned);

            // This must run after setText, because it reads the TextView's current text to find
            // where links go.
            setLinkClickInterceptor(show);
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_logger_detail);
        setTitle("日志详情");
        log = (NetWorkLog) getIntent().getSerializableExtra(ExtraKeys.NETWORK_LOG);
        initView();
        // initView runs first so that show is set before the handler can use it.
        loadStr();
    }


    private void initView() {


        show = (TextView) findViewById(R.id.show);

    }

    private void loadStr() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The HTML build and parse happen off the main thread, because results can be
                // large JSON strings.
                spanned = HtmlHelper.fromHtml(buildText(log));
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Each section is a black label followed by its coloured value, joined with br tags. The
     * result section is not wrapped in buildHtmlString. It keeps only the key colouring that
     * format applies.
     */
    private String buildText(NetWorkLog log) {
        return JsonHtmlFormat.buildHtmlString("&lt;请求方式&gt", getResourceColor(R.color.black)) + "<br>"
                + JsonHtmlFormat.buildHtmlString(log.getRequestType(), getResourceColor(R.color.blue_pressed)) + "<br>"
                + JsonHtmlFormat.buildHtmlString("&lt;UserAgent&gt", getResourceColor(R.color.black)) + "<br>"
                + JsonHtmlFormat.buildHtmlString(format(log.getUserAgent()), getResourceColor(R.color.text_dark)) + "<br>"
                + JsonHtmlFormat.buildHtmlString("&lt;接口地址&gt", getResourceColor(R.color.black)) + "<br>"
                + JsonHtmlFormat.buildHtmlString(log.getUrl(), getResourceColor(R.color.blue_pressed)) + "<br>"
                + JsonHtmlFormat.buildHtmlString("&lt;口参数&gt", getResourceColor(R.color.black)) + "<br>"
                + JsonHtmlFormat.buildHtmlString(format(log.getParams()), getResourceColor(R.color.blue_pressed)) + "<br>"
                + JsonHtmlFormat.buildHtmlString("&lt;请求结果&gt", getResourceColor(R.color.black)) + "<br>"
                + format(log.getResult());
    }

    public int getResourceColor(int color) {
        return getResources().getColor(color);
    }

    /**
     * This pretty-prints JSON by characters only. It adds a newline after each open bracket or
     * comma, and a newline plus indent before each closing bracket. For example, {"id":1,"b":[2]}
     * becomes lines {, \t"id":1,, \t"b":[, \t\t2, \t], }, and each newline then turns into a br
     * tag. Null input gives an empty string.
     */
    public String format(String jsonStr) {
        if (null == jsonStr) {
            return "";
        }
        int level = 0;
        StringBuilder jsonForMatStr = new StringBuilder();
        for (int i = 0; i < jsonStr.length(); i++) {
            char c = jsonStr.charAt(i);
            // A line that starts after a newline gets tabs for the current depth. The level > 0
            // test comes first, and level only rises after something has been appended, so charAt
            // never sees an empty builder.
            if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                jsonForMatStr.append(getLevelStr(level));
            }
            switch (c) {
                case '{':
                case '[':
                    jsonForMatStr.append(c).append("\n");
                    level++;
                    break;
                case ',':
                    jsonForMatStr.append(c).append("\n");
                    break;
                case '}':
                case ']':
                    jsonForMatStr.append("\n");
                    // Unbalanced closers can push level below zero. getLevelStr then gives an
                    // empty string, because its loop never runs.
                    level--;
                    jsonForMatStr.append(getLevelStr(level));
                    jsonForMatStr.append(c);
                    break;
                default:
                    jsonForMatStr.append(c);
                    break;
            }
        }

        return replace(jsonForMatStr.toString().replaceAll("\\n", "<br>"));
    }

    private static String getLevelStr(int level) {
        StringBuilder levelStr = new StringBuilder();
        for (int levelI = 0; levelI < level; levelI++) {
            levelStr.append("\t");
        }

        return levelStr.toString();
    }

    /**
     * Key names of two or more characters that are followed by a colon are wrapped in a font tag.
     * Matches are found in the original string, but edits go into temp. The wrapper adds 29
     * characters, which is 22 for the opening tag and 7 for the closing one. So the nth match,
     * counting from 0, is shifted by n times 29. A one-letter key such as "a" does not match.
     */
    public static String replace(String string) {
        String patternStr = "(\"[a-zA-Z]+[a-zA-Z0-9_]+\"):";
        //编译正则表达式
        Pattern p = Pattern.compile(patternStr);
        Matcher m = p.matcher(string);
        //查找匹配字符串
        StringBuilder temp = new StringBuilder(string);
        int count = 0;
        while (m.find()) {
            String str = m.group(1);
            temp.replace(m.start(1) + count * 29, m.end(1) + count * 29, "<font color=\"#7F0055\">" + str + "</font>");
            count++;
        }
        return temp.toString();
    }


    private void setLinkClickInterceptor(TextView tv) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        String str = text.toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        String actionRegular = "\"action\":\"(.+?)\"";
        String httpRegular = "\":\"(http://.+?)\"";
        Pattern httpPattern = Pattern.compile(httpRegular);
        Matcher httpMatcher = httpPattern.matcher(str);
        while (httpMatcher.find()) {
            String url = httpMatcher.group(1);
            // The span is placed at the first place the value appears in the whole text. If the
            // same value appears again, the span goes on that same first position.
            int index = str.indexOf(url);
            if (index != -1) {
                CustomURLSpan myURLSpan = new CustomURLSpan(url);
                spannable.setSpan(myURLSpan, index, url.length() + index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        Pattern actionPattern = Pattern.compile(actionRegular);
        Matcher actionMatcher = actionPattern.matcher(str);
        while (actionMatcher.find()) {
            String action = actionMatcher.group(1);
            int index = str.indexOf(action);
            if (index != -1) {
                CustomActionSpan myActionSpan = new CustomActionSpan(action);
                spannable.setSpan(myActionSpan, index, action.length() + index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(spannable);
    }

    private class CustomActionSpan extends ClickableSpan {
        private String action;

        CustomActionSpan(String action) {
            this.action = action;
        }

        @Override
        public void onClick(View widget) {
            ActionParser.instance(widget.getContext()).parser(action);
        }
    }

    private class CustomURLSpan extends ClickableSpan {
        private String mUrl;

        CustomURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            //判断是否是图片
            if (!TextUtils.isEmpty(mUrl) && (mUrl.endsWith("png") || mUrl.endsWith("jpg"))) {
                ImageShowDialog showDialog = new ImageShowDialog(WebLoggerDetailActivity.this, mUrl, false);
                showDialog.show();
            } else {
                Intent intent = new Intent(WebLoggerDetailActivity.this, WebViewActivity.class);
                intent.putExtra("url", mUrl);
                startActivity(intent);
            }
        }
    }

}
