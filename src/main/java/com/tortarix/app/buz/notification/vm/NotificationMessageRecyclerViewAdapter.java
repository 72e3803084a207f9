package com.tortarix.app.buz.notification.vm;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.app.buz.notification.model.NotificationMessage;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.NotificationMessageLayoutBinding;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The notification centre's rows: title (bold while unread), text and time of each message; a tap
 * hands the message to onMessageClicked.
 */
public class NotificationMessageRecyclerViewAdapter extends RecyclerView.Adapter<NotificationMessageRecyclerViewAdapter.MessageViewHolder> {

    private final List<NotificationMessage> messages = new ArrayList<>();
    private final Action1<NotificationMessage> onMessageClicked;
    private final Runnable onLastMessageShown;

    /**
     * onLastMessageShown runs whenever the last row is bound, i.e. the list reached its end.
     */
    public NotificationMessageRecyclerViewAdapter(Action1<NotificationMessage> onMessageClicked, Runnable onLastMessageShown) {
        this.onMessageClicked = onMessageClicked;
        this.onLastMessageShown = onLastMessageShown;
    }

    /**
     * Shows a copy of messages, so that later changes of the caller's list don't reach the rows.
     */
    public void setMessages(List<NotificationMessage> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NotificationMessageLayoutBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.notification_message_layout,
                parent,
                false);
        return new MessageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        final NotificationMessage message = messages.get(position);
        holder.binding.setVm(message);
        holder.binding.title.setTypeface(null, Boolean.TRUE.equals(message.getRead()) ? Typeface.NORMAL : Typeface.BOLD);
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageClicked.call(message);
            }
        });
        if (position == messages.size() - 1) {
            onLastMessageShown.run();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        final NotificationMessageLayoutBinding binding;

        MessageViewHolder(NotificationMessageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
