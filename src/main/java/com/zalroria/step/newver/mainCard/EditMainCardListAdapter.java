/*
 * Backs the RecyclerView used to edit the list of home-page cards. One list, held by the reference
 * the caller passes in, mixes two section headers (type 0, shown on the home page, and type -1,
 * hidden from it) with the card entries. A card's place relative to the -1 header decides which
 * section it is in. Binding renders headers as plain text and cards with a title, a type-based
 * icon, a toggle image and, for enabled cards, a drag handle wired to MainCardDragListener.
 */
package com.zalroria.step.newver.mainCard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.R;

import app.click.handlers.MultiActivityClickListener;

import app.maincard.MainCardDragListener;
import app.maincard.MainCardType;

import java.util.List;

public class EditMainCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public Context context;
    public List<MainCardType> cardList;
    public CardEditListener listener;
    public ItemTouchHelper touchHelper;
    
    public interface CardEditListener {
    }

    public EditMainCardListAdapter(Context context, List<MainCardType> cardList, ItemTouchHelper touchHelper, CardEditListener listener) {
        this.context = context;
        this.cardList = cardList;
        this.touchHelper = touchHelper;
        this.listener = listener;
    }

    /**
     * Returns the index of the first type -1 entry, or the list size if there is none. For
     * example, [header 0, A, B, header -1, C] gives 3.
     */
    public final int getHiddenSectionIndex() {
        for(int i = 0; i < cardList.size(); i++) {
            if(cardList.get(i).getType() == -1) {
                return i;
            }
        }
        return cardList.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_edit_main, parent, false);
        return new CardViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardViewHolder vh = (CardViewHolder) holder;
        int pos = vh.getAdapterPosition();
        MainCardType card = cardList.get(pos);

        if(card.getType() == 0 || card.getType() == -1) {
            vh.contentLayout.setVisibility(View.GONE);
            vh.headerText.setVisibility(View.VISIBLE);
            vh.headerText.setText(card.getType() == 0 ? "在首页显示" : "在首页隐藏");
            // Headers return here, so none of the card setup below runs for them.
            vh.itemView.setOnLongClickListener(null);
            return;
        }

        // Both visibilities are set on both paths, so a recycled holder shows correctly whether it
        // last held a header or a card.
        vh.contentLayout.setVisibility(View.VISIBLE);
        vh.headerText.setVisibility(View.GONE);
        vh.titleText.setText(card.title);
        
        // Types not listed in the switch, such as 4, 5 or any type above 10, keep this default
        // icon.
        int iconRes = R.drawable.ic_user_message;
        switch (card.getType()) {
            case 1: iconRes = R.drawable.goal_icon_banner; break;
            case 2: iconRes = R.drawable.ic_card_bordcast; break;
            case 3: iconRes = R.drawable.ic_ranking_grey; break;
            case 6: iconRes = R.drawable.stream_huodong; break;
            case 7: iconRes = R.drawable.ts_main_card_progress; break;
            case 8: iconRes = R.drawable.ts_main_card_goose_egg; break;
            case 9: iconRes = R.drawable.ic_activity; break;
            case 10: iconRes = R.drawable.ts_main_card_referral_home; break;
        }
        vh.iconImage.setImageResource(iconRes);
        
        vh.dragHandle.setVisibility(card.enabled ? View.VISIBLE : View.GONE);
        
        int toggleRes = card.enabled ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off;
        vh.toggleButton.setImageResource(toggleRes);
        // The same grey SRC_IN tint is applied to both the on and the off image, so they differ in
        // shape but not in colour.
        vh.toggleButton.setColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.SRC_IN);
        
        // A new listener is created on every bind, replacing whichever one a recycled holder
        // carried from its previous item.
        vh.toggleButton.setOnClickListener(new MultiActivityClickListener(this, vh, 11));
        
        // 设置拖拽手柄的触摸监听器
        if(card.enabled) {
            // Only enabled cards get a visible drag handle with a touch listener. Disabled cards
            // clear it, so a recycled holder cannot keep the listener from an earlier enabled
            // card.
            vh.dragHandle.setOnTouchListener(new MainCardDragListener(this, vh));
        } else {
            vh.dragHandle.setOnTouchListener(null);
        }
    }

    @Override
    public final int getItemCount() {
        return cardList.size();
    }

    /**
     * Header and card rows share the list_edit_main layout; this holder caches both sets of
     * sub-views, and binding chooses which ones are visible.
     */
    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public View contentLayout;
        public TextView titleText;
        public View dragHandle;
        public ImageView iconImage;
        public ImageView toggleButton;

        public CardViewHolder(View v) {
            super(v);
            headerText = v.findViewById(R.id.tv_header);
            contentLayout = v.findViewById(R.id.content_layout);
            titleText = v.findViewById(R.id.tv_title);
            dragHandle = v.findViewById(R.id.ly_edit_card_move);
            iconImage = v.findViewById(R.id.image_card);
            toggleButton = v.findViewById(R.id.ly_edit_card_switch);
        }
    }
}
