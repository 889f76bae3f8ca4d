/*
 * Shows NetWorkLog records in a RecyclerView, one row per record, with the code, content type,
 * request type, URL and formatted add time. The list is passed through Util.cutNull on
 * construction and in setList. getItemCount, getItem and binding all read that one list, so
 * setList and addList each end with notifyDataSetChanged to redraw the rows. Tapping a row starts
 * WebLoggerDetailActivity with that row's record under ExtraKeys.NETWORK_LOG.
 */
package com.mirero.component.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.constants.ExtraKeys;
import com.mirero.component.db.entity.NetWorkLog;
import com.mirero.component.helper.Util;
import com.mirero.component.logger.activity.WebLoggerDetailActivity;
import com.mirero.component.util.DateUtil;

import java.util.List;

public class WebLoggerAdapter extends RecyclerView.Adapter<WebLoggerAdapter.ViewHolder> {

    private Context context;

    private List<NetWorkLog> list;

    public WebLoggerAdapter(Context context, List<NetWorkLog> logs) {
        this.context = context;
        this.list = Util.cutNull(logs);
    }

    public NetWorkLog getItem(int position) {
        return list.get(position);
    }

    public void setList(List<NetWorkLog> list) {
        this.list = Util.cutNull(list);
        notifyDataSetChanged();
    }

    public void addList(List<NetWorkLog> list) {
        // Unlike setList, the argument is not passed through cutNull; its items are appended after
        // the current ones and every row is redrawn, not only the new ones.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_web_logger, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The record is final so the anonymous listener can capture it. Each bind sets a new
        // listener, which replaces the one from the holder's earlier position when a row is
        // recycled.
        final NetWorkLog log = getItem(position);
        holder.code.setText(log.getCode());
        holder.contentType.setText(log.getContentType());
        holder.method.setText(log.getRequestType());
        holder.url.setText(log.getUrl());
        holder.time.setText(DateUtil.format(log.getAddTime()));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebLoggerDetailActivity.class);
                // The whole record travels in the Intent, so the detail screen must read it back
                // under this same key.
                intent.putExtra(ExtraKeys.NETWORK_LOG, log);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the row's child views once per inflated row so binding does not repeat
     * findViewById; item is the row root that receives the click listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View item;
        TextView url;
        TextView code;
        TextView method;
        TextView contentType;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);

            item = itemView;
            url = ((TextView) itemView.findViewById(R.id.logger_url));
            code = ((TextView) itemView.findViewById(R.id.logger_code));
            method = ((TextView) itemView.findViewById(R.id.logger_request_type));
            contentType = ((TextView) itemView.findViewById(R.id.logger_content_type));
            time = ((TextView) itemView.findViewById(R.id.logger_time));
        }
    }
}
