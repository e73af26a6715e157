/*
 * RecyclerView adapter that shows credit card rows followed by at most one hint row. Positions
 * below items.size() are cards with view type 1; a non-null hint adds one trailing row of type 2.
 * The hint row binds up to three HTML messages and hides the empty ones. Card rows show a title,
 * masked number, description, type icon and selection mark. A long press passes the card to the
 * listener, which is cast to CreditCardListFragment to open its card menu.
 */
package app.ui.bankaccount;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bank.CardMasker;
import app.calrafen.CreditCardHint;

import card.CreditCardItem;

import java.util.ArrayList;
import java.util.List;

import payment3.CreditCardListFragment;

import app.res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;

/**
 * HintAndItemAdapter
 */
public final class HintAndItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, so the adapter can count rows before any cards are supplied.
     */
    public List<CreditCardItem> items = (List) (new ArrayList());
    /**
     * Null means no hint row; when set, the hint always takes the last position.
     */
    public CreditCardHint hint;
    public ItemListener listener;

    /**
     * 信用卡 item 监听
     */
    public interface ItemListener {
        void showCards(List<CreditCardItem> cards);

        void showHints(CreditCardHint hint);
    }

    /**
     * Counts the cards plus one for the hint; for example, 3 cards and a hint give 4 rows, at
     * positions 0 to 3.
     */
    @Override
    public final int getItemCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }

        if (hint != null) {
            ++count;
        }

        return count;
    }

    /**
     * Positions at or past items.size() are the hint row: with 3 cards, positions 0 to 2 return 1
     * and position 3 returns 2. When items is null, every position reports type 1.
     */
    @Override
    public final int getItemViewType(int position) {
        int type = 1;
        if (items != null && position >= items.size()) {
            type = 2;
        }
        return type;
    }

    /**
     * 绑定信用卡数据
     *
     * @param viewHolder 绑定卡 holder
     * @param creditCard 信用卡数据
     */
    public final void bindItem(ItemViewHolder viewHolder, final CreditCardItem creditCard) {
        // A null card leaves the holder as it was, including any listener set by an earlier bind.
        if (creditCard != null) {
            viewHolder.title.setText(creditCard.title);
            viewHolder.cardNumber.setText(CardMasker.mask(creditCard.cardNumber));
            viewHolder.description.setText(creditCard.description);

            // Types 1 to 3 each pick an icon; any other type leaves whatever icon the holder
            // already showed.
            switch (creditCard.type) {
                case 1: {
                    viewHolder.icon.setImageResource(DrawableIds.drawableTypeOne);
                    break;
                }
                case 2: {
                    viewHolder.icon.setImageResource(DrawableIds.drawableTypeTwo);
                    break;
                }
                case 3: {
                    viewHolder.icon.setImageResource(DrawableIds.drawableTypeThree);
                    break;
                }
                default: {
                    break;
                }
            }

            viewHolder.root.setOnLongClickListener(view -> onItemLongClick(creditCard, view));
            // The check mark and divider are shown or hidden together, so both reset correctly on
            // recycled holders.
            if (creditCard.selected) {
                viewHolder.checkMark.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkMark.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder;
        CreditCardItem item;
        // Dispatch goes by holder class; card holders index items by position, which is valid for
        // the positions below items.size() that get type 1.
        if (holder instanceof ItemViewHolder) {
            item = items.get(position);
            itemViewHolder = (ItemViewHolder) holder;
            bindItem(itemViewHolder, item);
        }

        if (holder instanceof HintViewHolder) {
            HintViewHolder hintViewHolder = (HintViewHolder) holder;
            CreditCardHint currentHint = this.hint;
            // Each of the three messages is rendered from HTML when it is non-empty and hidden
            // with GONE otherwise, so a missing message takes no space; a null hint leaves the row
            // unchanged.
            if (currentHint != null) {
                String hintMessage = currentHint.getHintMsg1();
                if (!TextUtils.isEmpty(hintMessage)) {
                    hintViewHolder.hintOne.setVisibility(View.VISIBLE);
                    hintViewHolder.hintOne.setText(Html.fromHtml(currentHint.getHintMsg1()));
                } else {
                    hintViewHolder.hintOne.setVisibility(View.GONE);
                }

                hintMessage = currentHint.getHintMsg2();
                if (!TextUtils.isEmpty(hintMessage)) {
                    hintViewHolder.hintTwo.setVisibility(View.VISIBLE);
                    hintViewHolder.hintTwo.setText(Html.fromHtml(currentHint.getHintMsg2()));
                } else {
                    hintViewHolder.hintTwo.setVisibility(View.GONE);
                }

                hintMessage = currentHint.getHintMsg3();
                if (!TextUtils.isEmpty(hintMessage)) {
                    hintViewHolder.hintThree.setVisibility(View.VISIBLE);
                    hintViewHolder.hintThree.setText(Html.fromHtml(currentHint.getHintMsg3()));
                } else {
                    hintViewHolder.hintThree.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rtnViewHolder;
        View view;
        // Type 1 inflates the card layout; every other value inflates the hint layout.
        if (1 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemLayout, parent, false);
            rtnViewHolder = new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.hintLayout, parent, false);
            rtnViewHolder = new HintViewHolder(view);
        }

        return rtnViewHolder;
    }

    /**
     * Only the listener is set here; items starts empty and hint starts null until the caller
     * assigns them.
     */
    public HintAndItemAdapter(ItemListener listener) {
        this.listener = listener;
    }

    // 信用卡
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView description;
        public TextView title;
        public TextView cardNumber;
        public TextView checkMark;
        public View divider;
        public View root;

        public ItemViewHolder(View view) {
            super(view);
            // Long presses attach to the itemRoot child found inside the row, not to the row view
            // itself.
            this.root = view.findViewById(ResourceIds.itemRoot);
            this.icon = (ImageView) view.findViewById(ResourceIds.logoImage);
            this.description = (TextView) view.findViewById(ResourceIds.nameText);
            this.title = (TextView) view.findViewById(ResourceIds.titleText);
            this.cardNumber = (TextView) view.findViewById(ResourceIds.cardNumberText);
            this.checkMark = (TextView) view.findViewById(ResourceIds.checkMark);
            this.divider = view.findViewById(ResourceIds.divider);
        }
    }

    public final class HintViewHolder extends RecyclerView.ViewHolder {
        public TextView hintOne;
        public TextView hintTwo;
        public TextView hintThree;

        public HintViewHolder(View view) {
            super(view);
            this.hintOne = (TextView) view.findViewById(ResourceIds.hintOneText);
            this.hintTwo = (TextView) view.findViewById(ResourceIds.hintTwoText);
            this.hintThree = (TextView) view.findViewById(ResourceIds.hintThreeText);
        }
    }

    /**
     * The listener must be a CreditCardListFragment, or the cast throws ClassCastException.
     * Returning false leaves the long press unhandled, so the view may process it further.
     */
    private boolean onItemLongClick(CreditCardItem creditCard, View view) {
        ((CreditCardListFragment) listener).accountLoader.showCardMenu(creditCard);
        return false;
    }

}
