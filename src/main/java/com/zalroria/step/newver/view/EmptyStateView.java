/*
 * A framed placeholder with an icon, a title, a message and an action text, inflated from one
 * layout into itself by each constructor. Setters write straight to the child views. A press on
 * the action is passed to whichever listener is set at that moment.
 */
package com.zalroria.step.newver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class EmptyStateView extends FrameLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public TextView actionView;
    public OnActionClickListener actionListener;

    public EmptyStateView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from each constructor; the four ids must exist in the inflated layout, or the setters
     * meet null views.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(2131493104, this, true);
        iconView = this.findViewById(2131296903);
        titleView = this.findViewById(2131296907);
        messageView = this.findViewById(2131296905);
        actionView = this.findViewById(2131296900);
        // The click handler reads actionListener at press time, so the listener may be set at any
        // point after construction; while it is null, presses are ignored.
        actionView.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onActionClick();
            }
        });
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Besides setting the text, this makes the action visible; until then it keeps the visibility
     * the layout gives it.
     */
    public void setActionText(String actionText) {
        actionView.setText(actionText);
        actionView.setVisibility(VISIBLE);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionListener = listener;
    }

    public interface OnActionClickListener {
        void onActionClick();
    }
}
