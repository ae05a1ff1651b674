/*
 * Shows permission notes as animated cards in a RecyclerView and lets a parent or student accept
 * or decline each one. Binding fills each card from the note at that position, hides rows whose
 * data is missing, and sets the buttons from the receiver status for the current user type. In
 * that status, "2" means accepted and "3" declined. Accept and decline taps go through shared
 * listeners that find the row from the holder in the view tag. Then showConfirmDialog,
 * SendPermissionStatusClickListener and PermissionStatusCallback send the choice and call
 * showAcceptedState or showRejectedState. The listeners read the permissions list and the isParent
 * flag directly.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.utils.DateUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.view.ExpandableTextView;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.Button;
import com.gc.materialdesign.views.ButtonFlat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.PermissionDescriptionHolder> {

    /**
     * Highest position animated so far. It starts at -1 so position 0 animates on its first bind,
     * and scrolling back to earlier rows does not replay the animation.
     */
    private int lastAnimatedPosition = -1;

    /**
     * One listener of each kind serves every row; they tell rows apart by the holder set as tag on
     * the clicked view in onBindViewHolder.
     */
    View.OnClickListener expandClickListener = new DescriptionToggleListener(this);
    View.OnClickListener acceptClickListener = new AcceptPermissionClickListener(this);
    View.OnClickListener rejectClickListener = new DeclinePermissionClickListener(this);



    /**
     * Kept by reference. The click listeners and PermissionStatusCallback index it by row
     * position, and the callback changes a note's receiver status in place.
     */
    List<Permission> permissions;
    private Context context;
    Activity activity;
    Boolean isParent; // true if parent, false if student

    public PermissionListAdapter(List<Permission> permissions, Context context, Activity activity) {
        this.permissions = permissions;
        this.context = context;
        this.activity = activity;
        // The user type is read once from the "UserParentType" preference when the adapter is
        // created; an unset value counts as student.
        if(PreferenceUtils.getPreferences(activity).getBoolean("UserParentType", false)) {
            isParent = true;
        }
        else {
            isParent = false;
        }

    }
    @Override
    public int getItemCount() {
        return permissions.size();
    }

    @Override
    public void onBindViewHolder(PermissionDescriptionHolder holder, int position) {
        // Every branch sets a value, even empty text, because a recycled holder would otherwise
        // still show the previous row's content.
        if(!TextUtil.isBlank(permissions.get(position).getTitle())) {
            holder.titleView.setText(permissions.get(position).getTitle());
        }
        else {
            holder.titleView.setText("");
        }

        // Without an attachment the loading drawable itself is loaded, which also replaces any
        // image left in a recycled holder. For a real attachment the same drawable serves as both
        // placeholder and error image.
        holder.image.setVisibility(View.VISIBLE);
        if (!TextUtil.isBlank(permissions.get(position).getAttachment())) {
            RequestCreator request = Picasso.get()
                    .load(permissions.get(position).getAttachment());
            request.placeholder(R.drawable.loading_page);
            request.error(R.drawable.loading_page);
            request.into(holder.image);
        } else {
            Picasso.get()
                    .load(R.drawable.loading_page)
                    .into(holder.image);
        }

        // formatTimestamp runs once for the blank check and again for the text; a blank result
        // clears the date.
        if(permissions.get(position).getStartDate() != null && !TextUtil.isBlank(DateUtils.formatTimestamp(permissions.get(position).getStartDate()))) {
            holder.dateView.setText(DateUtils.formatTimestamp(permissions.get(position).getStartDate()));
        }
        else {
            holder.dateView.setText("");
        }
        // The end date is shown as a grey "Until " label followed by a lighter date, built as HTML
        // text and parsed by Html.fromHtml into styled spans.
        if(permissions.get(position).getEndDate() != null) {
            holder.endDateView.setVisibility(View.VISIBLE);
            if(!TextUtil.isBlank(DateUtils.formatTimestamp(permissions.get(position).getEndDate()))){
                String until = "<font color='#525252'>Until </font>"+"<font color='#919191'>"+ DateUtils.formatTimestamp(permissions.get(position).getEndDate())+"</font>";
                holder.endDateView.setText(Html.fromHtml(until), TextView.BufferType.SPANNABLE);
            }
        }
        else{
            holder.endDateView.setVisibility(View.GONE);
        }
        if(!TextUtil.isBlank(permissions.get(position).getLocation())) {
            holder.locationContainer.setVisibility(View.VISIBLE);
            holder.locationView.setText(permissions.get(position).getLocation());
        }
        else {
            holder.locationContainer.setVisibility(View.GONE);
        }
        // The price row is always visible; a null price shows as empty text.
        holder.priceContainer.setVisibility(View.VISIBLE);
        if(permissions.get(position).getPrice() != null) {
            holder.priceView.setText(permissions.get(position).getPrice());
        }
        else {
            holder.priceView.setText("");
        }
        // The deadline row appears only when the note has a last reservation date and is hidden
        // otherwise.
        if(permissions.get(position).getLastReservationDate() != null) {
            holder.deadlineContainer.setVisibility(View.VISIBLE);
            if(!TextUtil.isBlank(DateUtils.formatTimestamp(permissions.get(position).getLastReservationDate()))) {
                holder.deadlineView.setText(DateUtils.formatTimestamp(permissions.get(position).getLastReservationDate()));
            }
        }
        else {
            holder.deadlineContainer.setVisibility(View.GONE);
        }

        // collapsed is set before the text, so the body appears in the note's stored state; a true
        // getDescriptionExtended means expanded.
        holder.descriptionView.collapsed = !permissions.get(position).getDescriptionExtended();
        holder.descriptionView.setText(permissions.get(position).getBody());

        // Tagging these views with the holder lets the shared listeners find the row and its views
        // when they are tapped.
        holder.descriptionView.setTag(holder);
        holder.descriptionView.setOnClickListener(expandClickListener);
        holder.bodyContainer.setTag(holder);
        holder.bodyContainer.setOnClickListener(expandClickListener);

        holder.acceptButton.setTag(holder);
        holder.acceptButton.setOnClickListener(acceptClickListener);
        holder.rejectButton.setTag(holder);
        holder.rejectButton.setOnClickListener(rejectClickListener);

        //Logic to disable/enable and color service button
        String status;
        // isParent picks which of the receiver's two statuses drives the buttons; it is the same
        // flag that chooses the "type" sent in SendPermissionStatusClickListener.
        if(isParent) {
            status = permissions.get(position).getPermissionNoteReceiver().getStatusByParent();
        }
        else {
            status = permissions.get(position).getPermissionNoteReceiver().getStatusByStudent();
        }
        // A null status becomes an empty string because a switch on a null String throws. Any
        // value other than "2" or "3", such as "" or "1", reaches default and enables both buttons
        // with the state marker hidden.
        switch (status != null ? status : "") {
            //Neutral
            default: {
                //Enable both
                holder.acceptButton.setEnabled(true);
                holder.acceptButton.setBackgroundColor(activity.getResources().getColor(R.color.black));
                holder.rejectButton.setEnabled(true);
                holder.rejectButton.setBackgroundColor(activity.getResources().getColor(R.color.black));
                holder.checkImage.setVisibility(View.GONE);
                holder.stateView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                holder.stateView.setVisibility(View.GONE);
                break;
            }
            //Accept
            case "2":{
                showAcceptedState(holder);
                break;
            }
            //Reject
            case "3":{
                showRejectedState(holder);
                break;
            }

        }

        // Only positions beyond lastAnimatedPosition animate, so each card animates the first time
        // it is bound while scrolling down.
        animateItem(holder.cardView, position);
    }

    /**
     * Called when binding a stored "2" and by PermissionStatusCallback after a successful accept.
     * A disabled accept button can't send the same choice again, while decline stays available.
     */
    public void showAcceptedState(PermissionDescriptionHolder holder) {
        //Disable accept, enable reject, load check image with green
        holder.acceptButton.setEnabled(false);
        holder.acceptButton.setBackgroundColor(activity.getResources().getColor(R.color.md_green_700));
        holder.rejectButton.setEnabled(true);
        holder.rejectButton.setBackgroundColor(activity.getResources().getColor(R.color.black));
        holder.checkImage.setImageResource(R.drawable.accept_green);
        holder.checkImage
                .setColorFilter(activity.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
        holder.checkImage.setVisibility(View.VISIBLE);
        holder.stateView
                .setBackgroundColor(activity.getResources().getColor(R.color.green));
        holder.stateView.setVisibility(View.VISIBLE);
    }
    @Override
    public PermissionDescriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the activity rather than the stored context; passing false lets the
        // RecyclerView attach the card itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.permission_note_layout, parent, false);
        return new PermissionDescriptionHolder(v);
    }


    /**
     * A status of 2 puts the accept string in the message and any other value puts decline.
     * Example: status 3 with title "Trip" gives the are_you_sure_you_want_to text, the decline
     * text, "Trip" and " ?". userId, status, position and holder pass unchanged to
     * SendPermissionStatusClickListener, which sends the request only when OK is tapped.
     */
    public void showConfirmDialog(int userId, PermissionDescriptionHolder holder, int position, int status, String title) {
        //Create dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permission_note_dialog);
        // Being cancelable, back or an outside tap closes it without sending anything, like the
        // cancel button.
        dialog.setCancelable(true);

        // Both buttons are cast to ButtonFlat, so the dialog layout must supply ButtonFlat views
        // for these ids or the cast throws.
        Button dialogButtonOk = (ButtonFlat) dialog.findViewById(R.id.ok);
        Button dialogButtonCancel = (ButtonFlat) dialog.findViewById(R.id.cancel);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.message);

        String addedMessage;
        if(status == 2) {
            addedMessage = activity.getResources().getString(R.string.accept);
        }
        else {
            addedMessage = activity.getResources().getString(R.string.decline);
        }

        dialogMessage.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to) + " " +
                addedMessage + " " + title + " ?");

        dialogButtonOk.setOnClickListener(new SendPermissionStatusClickListener(this, dialog, userId, status, position, holder));
        dialogButtonCancel.setOnClickListener(new DismissPermissionDialogClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Called when binding a stored "3" and by PermissionStatusCallback after a successful decline;
     * it is the mirror of showAcceptedState, with red colors and the decline button disabled.
     */
    public void showRejectedState(PermissionDescriptionHolder holder) {
        //Enable accept, disable reject
        holder.acceptButton.setEnabled(true);
        holder.acceptButton.setBackgroundColor(activity.getResources().getColor(R.color.black));
        holder.rejectButton.setEnabled(false);
        holder.rejectButton.setBackgroundColor(activity.getResources().getColor(R.color.md_red_700));
        holder.checkImage.setImageResource(R.drawable.reject_red);
        holder.checkImage.setColorFilter(activity.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_IN);
        holder.checkImage.setVisibility(View.VISIBLE);
        holder.stateView.setBackgroundColor(activity.getResources().getColor(R.color.red));
        holder.stateView.setVisibility(View.VISIBLE);
    }

    /**
     * view is the card and adapterPosition the bound position; the animation resource is loaded
     * afresh for each card that animates.
     */
    private void animateItem(View view, int adapterPosition) {
        if (adapterPosition > lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.animation));
            lastAnimatedPosition = adapterPosition;
        }
    }


    /**
     * Caches a card's child views once per inflated layout so binding doesn't search the view tree
     * each time. The holder is also the tag on clickable views, giving listeners the row position
     * and title text.
     */
    public static class PermissionDescriptionHolder extends RecyclerView.ViewHolder {

        public RelativeLayout locationContainer;
        public RelativeLayout priceContainer;
        public RelativeLayout deadlineContainer;
        public RelativeLayout bodyContainer;
        public CardView cardView;

        public ImageView image;
        public View stateView;
        public ImageView checkImage;

        public TextView titleView;
        public TextView dateView;
        public TextView endDateView;
        public TextView locationView;
        public TextView deadlineView;
        public ExpandableTextView descriptionView;
        public TextView priceView;
        public ButtonFlat acceptButton;
        public ButtonFlat rejectButton;

        /**
         * Each cast assumes the view type that permission_note_layout declares for that id; a
         * mismatch throws ClassCastException when the holder is created.
         */
        public PermissionDescriptionHolder(View v) {
            super(v);
            locationContainer = (RelativeLayout) v.findViewById(R.id.locationRL);
            priceContainer = (RelativeLayout) v.findViewById(R.id.priceRL);
            deadlineContainer = (RelativeLayout) v.findViewById(R.id.deadlineRL);
            bodyContainer = (RelativeLayout) v.findViewById(R.id.boady);
            cardView = (CardView) v.findViewById(R.id.card_view);
            image = (ImageView) v.findViewById(R.id.image);
            stateView = v.findViewById(R.id.stateview);
            checkImage = (ImageView) v.findViewById(R.id.check_img3);
            titleView = (TextView) v.findViewById(R.id.title);
            dateView = (TextView) v.findViewById(R.id.date);
            endDateView = (TextView) v.findViewById(R.id.enddate);
            locationView = (TextView) v.findViewById(R.id.location);
            deadlineView = (TextView) v.findViewById(R.id.deadline);
            descriptionView = (ExpandableTextView) v.findViewById(R.id.description);
            priceView = (TextView) v.findViewById(R.id.price);
            acceptButton = (ButtonFlat) v.findViewById(R.id.accept);
            rejectButton = (ButtonFlat) v.findViewById(R.id.reject);
        }
    }
}
