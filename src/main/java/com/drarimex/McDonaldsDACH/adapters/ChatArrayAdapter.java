/*
 * Feeds a RecyclerView with chat messages. getItemViewType reads each message's type, RecyclerView
 * passes that number to onCreateViewHolder to pick one of four row layouts, and onBindViewHolder
 * fills the sender and text views of the holder. The list is held by reference, so a caller that
 * changes it in place must notify the adapter itself; setMessages swaps the list and redraws every
 * row.
 */
package com.drarimex.McDonaldsDACH.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.models.ChatMessage;
import com.drarimex.McDonaldsDACH.ui.ColorHelper;

import java.util.List;

public class ChatArrayAdapter extends RecyclerView.Adapter<com.drarimex.McDonaldsDACH.adapters.ChatArrayAdapter.ViewHolder> {


    /**
     * Shared with the caller and not copied; it must not be null, since getItemCount reads its
     * size.
     */
    private List<ChatMessage> messages;

    public ChatArrayAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull com.drarimex.McDonaldsDACH.adapters.ChatArrayAdapter.ViewHolder holder, int position) {
        getItemViewType(position);
        // Every layout inflated below must contain tv_from and tv_message, because both are set
        // here without a null check.
        ChatMessage chatMessage = messages.get(position);

        holder.fromView.setText(chatMessage.getFrom());
        holder.messageView.setText(chatMessage.getMessage());
    }

    @NonNull
    @Override
    public com.drarimex.McDonaldsDACH.adapters.ChatArrayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // View types: 0 own, 1 other, 2 info, 3 translation
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_own, parent, false);
                // The accent tint is applied once, when an own-message row is created, so reused
                // rows keep the accent colour that was current at that moment.
                view.findViewById(R.id.chat_box_color).setBackgroundTintList(ColorHelper.toColorStateList(App.instance.accentColor));
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_other, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_info, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_translation, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the message type is the view type, RecyclerView only reuses a row for a message
        // of the same type, so an own-message row is never bound to another kind of message.
        return messages.get(position).getType();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView fromView;
        TextView messageView;

        ViewHolder(View itemView) {
            super(itemView);

            fromView = itemView.findViewById(R.id.tv_from);
            messageView = itemView.findViewById(R.id.tv_message);
        }
    }
}
