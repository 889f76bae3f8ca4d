/*
 * Keeps a running HTML debug log in the drawer's debug_title TextView. The constructor shows the
 * web view's current URL, and each later load, intercepted request, JS call or error is appended.
 * Every callback posts its append to a Handler on the main looper, so the callbacks can be called
 * from any thread. resolveUrl splits a URL into address and query parameters through HttpInfo.
 * resolveJsRequest indents the JSON parameters with format, and replace colours the keys.
 */
package com.mirero.ChenHuiWan.web.util;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.component.helper.HtmlHelper;
import com.mirero.component.helper.Util;
import com.mirero.component.logger.JsonHtmlFormat;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebDebugPlugin implements OnWebViewRequestListener {

    private BaseActivity activity;
    private TextView topInfo;
    private Handler handler;
    private DrawerLayout drawerLayout;
    private WebView webView;

    public WebDebugPlugin(DrawerLayout drawerLayout, WebView webView) {
        this.drawerLayout = drawerLayout;
        this.webView = webView;
        // Throws ClassCastException unless the web view's context is a BaseActivity.
        this.activity = (BaseActivity) webView.getContext();
        this.handler = new Handler(Looper.getMainLooper());

        initView();
        setData();
    }

    private void initView() {
        // Searched inside drawerLayout, so the view must belong to the drawer's hierarchy.
        topInfo = (TextView) drawerLayout.findViewById(R.id.debug_title);
    }

    /**
     * 首次加载数据
     */
    private void setData() {
        // setText replaces the content, while every later event uses append.
        topInfo.setText(HtmlHelper.fromHtml(resolveUrl(webView.getUrl(), "首次加载")));
    }

    private String resolveUrl(String url, String type) {
        HttpInfo info = new HttpInfo(url);
        StringBuilder stringBuilder = new StringBuilder();
        // &lt; and &gt; escape the brackets, so "<首次加载>" is shown literally instead of being
        // parsed as a tag.
        stringBuilder.append("<big>&lt;").append(type).append("&gt;</big>");
        stringBuilder
                .append("<br>")
                .append(getColorString("&lt;Request-Host&gt",
                        getResourceColor(R.color.black))).append("<br>")
                .append(info.getAddress()).append("<br>");
        stringBuilder.append(
                getColorString("&lt;参数&gt", getResourceColor(R.color.black)))
                .append("<br>");

        // Writes "无" under the parameter heading when the URL has no query.
        if (info.params.isEmpty()) {
            stringBuilder.append("无").append("<br>");
        }
        for (Map.Entry<String, String> entry : info.params.entrySet()) {
            stringBuilder.append(getColorString(entry.getKey(), getResourceColor(R.color.purple)))
                    .append(" = ");
            // Values longer than 30 characters start on their own line.
            if (entry.getValue().length() > 30) {
                stringBuilder.append("<br>");
            }
            stringBuilder.append(
                    getColorString(entry.getValue(), getResourceColor(R.color.blue_pressed)))
                    .append("<br>");
        }

        stringBuilder.append("<br>");
        return stringBuilder.toString();
    }

    private String resolveJsRequest(String functionName, String params) {
        return "<h1>&lt;JS调用:" + functionName + "&gt;</h1>" + "<br>" + format(params);
    }

    private String format(String jsonStr) {
        int level = 0;
        StringBuilder jsonForMatStr = new StringBuilder();
        for (int i = 0; i < jsonStr.length(); i++)// 将字符串中的字符逐个按行输出
        {
            char c = jsonStr.charAt(i);
            // When level > 0 something has already been appended, so reading the last character is
            // in range. Indentation is added only right after a newline.
            if (level > 0
                    && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                jsonForMatStr.append(getLevelStr(level));
            }
            // 遇到"{"和"["要增加空格和换行，遇到"}"和"]"要减少空格，以对应，遇到","要换行
            switch (c) {
                // Tracing {"a":1,"b":[2]} gives {, \t"a":1,, \t"b":[, \t\t2, \t], } on six lines.
                // Quotes are not tracked, so braces or commas inside string values also break
                // lines.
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
                    level--;
                    jsonForMatStr.append(getLevelStr(level));
                    jsonForMatStr.append(c);
                    break;
                default:
                    jsonForMatStr.append(c);
                    break;
            }
        }

        // The regex \n matches newline characters, which become <br>. The tabs stay in the output.
        return replace(jsonForMatStr.toString().replaceAll("\\n", "<br>"));
    }

    private static String getLevelStr(int level) {
        StringBuilder levelStr = new StringBuilder();
        for (int levelI = 0; levelI < level; levelI++) {
            levelStr.append("\t");
        }
        return levelStr.toString();
    }

    public static String replace(String string) {
        // Matches a quoted key of two or more characters before a colon, where the first is a
        // letter. "ab": matches, and "a": does not. The group excludes the colon.
        String patternStr = "(\"[a-zA-Z]+[a-zA-Z0-9_]+\"):";
        Pattern p = Pattern.compile(patternStr);
        Matcher m = p.matcher(string);
        StringBuilder temp = new StringBuilder(string);
        // 每次替换会插入 29 个字符的 font 标签，后续匹配位置需要相应偏移
        int count = 0;
        while (m.find()) {
            String str = m.group(1);
            // Example: in "ab":1,"cd":2 the second key starts at 7 in the original and at 36 in
            // temp.
            temp.replace(m.start(1) + count * 29,
                    m.end(1) + count * 29,
                    "<font color=\"#7F0055\">" + str + "</font>");
            count++;
        }

        return temp.toString();
    }

    public int getResourceColor(int color) {
        return activity.getResources().getColor(color);
    }

    private String getColorString(String str, int color) {
        return JsonHtmlFormat.buildHtmlString(str, color);
    }

    @Override
    public void onUrlLoading(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                topInfo.append(HtmlHelper.fromHtml(resolveUrl(url, "发起URlLoading请求")));
            }
        });
    }

    @Override
    public void onJSRequest(final String functionName, final String params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                topInfo.append(HtmlHelper.fromHtml(resolveJsRequest(functionName, params)));
            }
        });
    }

    @Override
    public void onInterceptRequest(final String ajax) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                topInfo.append(HtmlHelper.fromHtml(resolveUrl(ajax, "发起请求")));

            }
        });
    }

    @Override
    public void onError(String errorCode, String desc, String url) {

        // The HTML is built on the calling thread, and only the append is posted.
        final String html = getColorString("错误码 : ", getResourceColor(R.color.red)) +
                        getColorString(errorCode, getResourceColor(R.color.red)) +
                        resolveUrl(url, "失败|错误请求");
        handler.post(new Runnable() {
            @Override
            public void run() {
                topInfo.append(HtmlHelper.fromHtml(html));
            }
        });
    }

    private class HttpInfo {
        private String address;
        private Map<String, String> params;

        public HttpInfo(String url) {
            if (url != null) {
                address = url.split("\\?")[0];
            }
            params = Util.getUrlParams(url);
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

    }
}
