/*
 * Binds a mixed list of notifications and permission notes into one RecyclerView, choosing a card
 * layout per item type. Notification cards show a title, a date, an HTML or plain body, and
 * attachments, either as a pager of fragments or as a single image loaded with Glide; their share
 * and save buttons lead to sharing and a storage-permission check. Permission cards show details,
 * an expandable description, and accept/reject buttons whose look follows the parent's or
 * student's status. Shared listener fields find their row through the view's tag, and handledIds,
 * isClickLocked and lastAnimatedPosition carry state across binds.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.nursery.FullScreenViewActivity;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;
import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.utils.DateUtils;
import app.bridarix.com.e4e.utils.FileUtils;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.ShareUtil;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.view.AspectRatioImageView;
import app.bridarix.com.e4e.view.CircleIndicator;
import app.bridarix.com.e4e.view.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.nabinbhandari.android.permissions.Permissions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionNotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read once in the constructor from the "UserParentType" preference, defaulting to false. It
     * decides whether the parent's or the student's status drives each permission card.
     */
    Boolean isParentUser;
    /**
     * Only Notifications and Permission entries can be shown. Any other object gets view type 0,
     * which onCreateViewHolder rejects.
     */
    List<Object> items;
    FragmentActivity appCompatActivity, activity;
    private FragmentManager fragmentManager;

    /**
     * Notification ids whose save button is shown dimmed and unclickable. It is checked on every
     * bind.
     */
    Set<Integer> handledIds = new HashSet<Integer>();
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastAnimatedPosition = -1;

    public PermissionNotesAdapter(List<Object> objects, FragmentActivity fragmentActivity) {
        this.items = objects;
        // Both activity fields point at the same activity.
        this.activity = this.appCompatActivity = fragmentActivity;
        this.fragmentManager = this.appCompatActivity.getSupportFragmentManager();
        // The preference is read only here, so a later change takes effect only in a new adapter.
        this.isParentUser = PreferenceUtils.getPreferences(fragmentActivity).getBoolean("UserParentType", false);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        if (item instanceof Notifications) {
            return 1;
        }
        // Example: a Notifications item gives 1, a Permission gives 2, and a String gives 0.
        return item instanceof Permission ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 1) {
            return new NotificationViewHolder(inflater.inflate(R.layout.notification_list_item, viewGroup, false));
        }
        if (viewType == 2) {
            return new PermissionViewHolder(inflater.inflate(R.layout.permission_note_layout, viewGroup, false));
        }
        // Reached only for view type 0, meaning the list held an object of neither supported type.
        throw new IllegalArgumentException();
    }

    /**
     * Listeners are built once per adapter and shared by every row. They locate their row through
     * the tag set during binding.
     */
    View.OnClickListener notificationClickListener = new DownloadButtonClickListener(this);

    View.OnClickListener descriptionClickListener = new PermissionDescriptionToggleListener(this);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
            Notifications notifications = (Notifications) this.items.get(position);
            notificationViewHolder.headerText.setText(notifications.getTitle());
            // Dates are localized only when the app language is "ar"; otherwise the raw date
            // string is shown.
            String dateTime = LocaleUtils.getLanguage(this.appCompatActivity).equals("ar") ? LocaleUtils.localizeDate(notifications.getDateTime()) : notifications.getDateTime();
            notificationViewHolder.dateText.setText(dateTime);
            // A styled body is parsed as compact HTML and given LinkMovementMethod so its links
            // respond to taps. Otherwise the plain body is shown.
            if (notifications.getStyledBody() != null) {
                notificationViewHolder.descriptionText.setText(HtmlCompat.fromHtml(notifications.getStyledBody(), HtmlCompat.FROM_HTML_MODE_COMPACT));
                notificationViewHolder.descriptionText.setLinksClickable(true);
                notificationViewHolder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                notificationViewHolder.descriptionText.setText(notifications.getBody());
            }
            // onAttachmentClick reads this tag to find the row and its adapter position.
            notificationViewHolder.shareButton.setTag(notificationViewHolder);

            // Both branches set clickability and alpha because recycled holders would otherwise
            // carry a dimmed button to another notification. Alpha 75 of 255 is roughly 30 %
            // opacity.
            if (handledIds.contains(notifications.getId()) ) {
                notificationViewHolder.saveButton.setClickable(false);
                notificationViewHolder.saveButton.setImageAlpha(75);
            }

            else
            {
                notificationViewHolder.saveButton.setClickable(true);
                notificationViewHolder.saveButton.setImageAlpha(255);
            }
            // The save button is hidden when the attachment list is null or empty.
            if (notifications.getNotificationsAttachmentsList() == null || notifications.getNotificationsAttachmentsList().size() <= 0) {
                notificationViewHolder.saveButton.setVisibility(View.GONE);
            } else {
                notificationViewHolder.saveButton.setVisibility(View.VISIBLE);

                // Each tap checks the external storage write permission and hands the notification
                // and holder to AttachmentDownloadPermissionHandler.
                notificationViewHolder.saveButton.setOnClickListener(v ->
                        Permissions.check(appCompatActivity, "android.permission.WRITE_EXTERNAL_STORAGE", null,
                                new AttachmentDownloadPermissionHandler(this, notifications, notificationViewHolder)));
                // setOnClickListener makes the button clickable: a handled one stays disabled
                notificationViewHolder.saveButton.setClickable(!handledIds.contains(notifications.getId()));
            }
            notificationViewHolder.shareButton.setOnClickListener(this.notificationClickListener);
            // Three layouts follow. With no attachments, all media views are hidden. With several
            // attachments, or a single one that is not an image, a pager is used. With exactly one
            // IMAGE, a single image is shown.
            if (notifications.getNotificationsAttachmentsList() == null || notifications.getNotificationsAttachmentsList().size() <= 0) {
                notificationViewHolder.defaultImage.setVisibility(View.GONE);
                notificationViewHolder.pager.setVisibility(View.GONE);
                notificationViewHolder.pageIndicator.setVisibility(View.GONE);
            } else if (notifications.getNotificationsAttachmentsList().size() != 1 || !notifications.getNotificationsAttachmentsList().get(0).getType().equals("IMAGE")) {
                AttachmentPagerAdapter attachmentPagerAdapter = new AttachmentPagerAdapter(this.fragmentManager, notifications.getNotificationsAttachmentsList(), this.appCompatActivity);
                // Each pager gets a fresh view id because fragment pages are placed into their
                // container by id. Pagers sharing one id would put pages into the wrong row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    notificationViewHolder.pager.setId(View.generateViewId());
                } else {

                    notificationViewHolder.pager.setId(PreferenceUtils.generateViewId());
                }
                notificationViewHolder.pager.setVisibility(View.VISIBLE);
                notificationViewHolder.defaultImage.setVisibility(View.GONE);
                notificationViewHolder.pager.setAdapter(attachmentPagerAdapter);
                // The indicator appears only when there is more than one page. A single non-image
                // attachment shows a pager without dots.
                if (attachmentPagerAdapter.getCount() > 1) {
                    notificationViewHolder.pageIndicator.setVisibility(View.VISIBLE);
                    notificationViewHolder.pageIndicator.setViewPager(notificationViewHolder.pager);
                } else {
                    notificationViewHolder.pageIndicator.setVisibility(View.GONE);
                }
            } else {
                // A blank URL hides the image instead of loading nothing.
                if (TextUtil.isBlank(notifications.getNotificationsAttachmentsList().get(0).getUrl())) {
                    notificationViewHolder.defaultImage.setVisibility(View.GONE);
                } else {
                    notificationViewHolder.defaultImage.setVisibility(View.VISIBLE);
                    // The image is fitted inside the view, with the loading drawable shown until
                    // it arrives.
                    Glide.with(this.appCompatActivity).load(notifications.getNotificationsAttachmentsList().get(0).getUrl()).apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform().placeholder(R.drawable.loading_page)).into(notificationViewHolder.defaultImage);
                    // The holder is stored under a keyed tag so it does not clash with the plain
                    // tag on the share button.
                    notificationViewHolder.defaultImage.setTag(R.id.notification_image, holder);
                    notificationViewHolder.defaultImage.setOnClickListener(this.attachmentClickListener);
                }
                // Pager and indicator are hidden so a recycled row that once showed a pager does
                // not keep it.
                notificationViewHolder.pager.setVisibility(View.GONE);
                notificationViewHolder.pageIndicator.setVisibility(View.GONE);
            }
            animateItem(notificationViewHolder.cardView, position);
            // Returning here skips the permission branch for notification rows.
            return;
        }
        if (holder instanceof PermissionViewHolder) {
            PermissionViewHolder permissionViewHolder = (PermissionViewHolder) holder;
            Permission permission = (Permission) this.items.get(position);
            // A blank title is replaced by empty text so a recycled row does not show the previous
            // title.
            if (!TextUtil.isBlank(permission.getTitle())) {
                permissionViewHolder.titleText.setText(permission.getTitle());
            } else {
                permissionViewHolder.titleText.setText("");
            }
            permissionViewHolder.image.setVisibility(View.VISIBLE);
            // Picasso uses the loading drawable both while loading and when loading fails. With no
            // attachment, that drawable is loaded directly.
            if (!TextUtil.isBlank(permission.getAttachment())) {
                RequestCreator request = Picasso.get().load(permission.getAttachment());
                request.placeholder(R.drawable.loading_page);
                request.error(R.drawable.loading_page);
                request.into(permissionViewHolder.image);
            } else {
                Picasso.get().load(R.drawable.loading_page).into(permissionViewHolder.image);
            }
            // Start date text is empty when the date is null or formats to blank.
            if (!(permission.getStartDate() == null || TextUtil.isBlank(DateUtils.formatTimestamp(permission.getStartDate())))) {
                permissionViewHolder.dateText.setText(DateUtils.formatTimestamp(permission.getStartDate()));
            } else {
                permissionViewHolder.dateText.setText("");
            }
            // The end-date view is shown only when an end date exists. Its two-tone "Until" text
            // is built as HTML with inline font colours.
            if (permission.getEndDate() != null) {
                permissionViewHolder.endDateText.setVisibility(View.VISIBLE);
                if (!TextUtil.isBlank(DateUtils.formatTimestamp(permission.getEndDate()))) {
                    permissionViewHolder.endDateText.setText(Html.fromHtml("<font color='#525252'>Until </font><font color='#919191'>" + DateUtils.formatTimestamp(permission.getEndDate()) + "</font>"), TextView.BufferType.SPANNABLE);
                }
            } else {
                permissionViewHolder.endDateText.setVisibility(View.GONE);
            }
            if (!TextUtil.isBlank(permission.getLocation())) {
                permissionViewHolder.locationLayout.setVisibility(View.VISIBLE);
                permissionViewHolder.locationText.setText(permission.getLocation());
            } else {
                permissionViewHolder.locationLayout.setVisibility(View.GONE);
            }
            // The price row is always visible; a null price leaves it empty.
            permissionViewHolder.priceLayout.setVisibility(View.VISIBLE);
            if (permission.getPrice() != null) {
                permissionViewHolder.priceText.setText(permission.getPrice());
            } else {
                permissionViewHolder.priceText.setText("");
            }
            // The deadline row is shown only when a last reservation date exists.
            if (permission.getLastReservationDate() != null) {
                permissionViewHolder.deadlineLayout.setVisibility(View.VISIBLE);
                if (!TextUtil.isBlank(DateUtils.formatTimestamp(permission.getLastReservationDate()))) {
                    permissionViewHolder.deadlineText.setText(DateUtils.formatTimestamp(permission.getLastReservationDate()));
                }
            } else {
                permissionViewHolder.deadlineLayout.setVisibility(View.GONE);
            }
            // The collapsed state comes from the model, which DescriptionToggle listeners flip, so
            // a recycled view shows this item's own expansion.
            permissionViewHolder.descriptionView.collapsed = !permission.getDescriptionExtended();
            permissionViewHolder.descriptionView.setText(permission.getBody());
            // The holder is put in each clickable view's tag so the shared listeners can find the
            // row.
            permissionViewHolder.descriptionView.setTag(holder);
            permissionViewHolder.descriptionView.setOnClickListener(this.descriptionClickListener);
            permissionViewHolder.bodyLayout.setTag(holder);
            permissionViewHolder.bodyLayout.setOnClickListener(this.descriptionClickListener);
            permissionViewHolder.acceptButton.setTag(holder);
            permissionViewHolder.acceptButton.setOnClickListener(this.acceptClickListener);
            permissionViewHolder.rejectButton.setTag(holder);
            permissionViewHolder.rejectButton.setOnClickListener(this.rejectClickListener);
            // The status is taken from the receiver record for either the parent or the student,
            // depending on the user type.
            String statusByParent = this.isParentUser.booleanValue() ? permission.getPermissionNoteReceiver().getStatusByParent() : permission.getPermissionNoteReceiver().getStatusByStudent();
            // "2" means accepted, "3" means rejected, anything else (or no status yet) is still pending
            char c = 65535;
            // This is a string switch written with hash codes. "2".hashCode() is 50 and
            // "3".hashCode() is 51, and equals confirms the match. c starts as a value that is
            // neither 0 nor 1, so null, or any other status, stays pending. Example: "3" gives
            // hash 51 and then c = 1, which selects the rejected state.
            int hashCode = statusByParent != null ? statusByParent.hashCode() : 0;
            if (hashCode != 50) {
                if (hashCode == 51 && statusByParent.equals("3")) {
                    c = 1;
                }
            } else if (statusByParent.equals("2")) {
                c = 0;
            }
            if (c != 0) {
                if (c != 1) {
                    // Pending state: both buttons are enabled and black, and the check mark and
                    // state strip are hidden. Every visual the other two states set is reset here.
                    permissionViewHolder.acceptButton.setEnabled(true);
                    permissionViewHolder.acceptButton.setBackgroundColor(this.appCompatActivity.getResources().getColor(R.color.black));
                    permissionViewHolder.rejectButton.setEnabled(true);
                    permissionViewHolder.rejectButton.setBackgroundColor(this.appCompatActivity.getResources().getColor(R.color.black));
                    permissionViewHolder.checkImage.setVisibility(View.GONE);
                    permissionViewHolder.stateView.setBackgroundColor(this.appCompatActivity.getResources().getColor(R.color.transparent));
                    permissionViewHolder.stateView.setVisibility(View.GONE);
                } else {
                    showRejectedState(permissionViewHolder);
                }
            } else {
                showAcceptedState(permissionViewHolder);
            }
            // Each row animates only the first time its position passes the highest one animated
            // so far.
            animateItem(permissionViewHolder.cardView, position);
        }
    }


    /**
     * Caches the views of one permission card so binding does not search the layout again.
     */
    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public ButtonFlat acceptButton;
        public CardView cardView;
        public TextView dateText;
        public TextView endDateText;
        public TextView deadlineText;
        public TextView priceText;
        public RelativeLayout deadlineLayout;
        public RelativeLayout priceLayout;
        public RelativeLayout locationLayout;
        public RelativeLayout bodyLayout;
        public ImageView checkImage;
        public ExpandableTextView descriptionView;
        public ImageView image;
        public TextView locationText;
        public ButtonFlat rejectButton;
        public View stateView;
        public TextView titleText;

        public PermissionViewHolder(View view) {
            super(view);
            this.locationLayout = view.findViewById(R.id.locationRL);
            this.priceLayout = view.findViewById(R.id.priceRL);
            this.deadlineLayout = view.findViewById(R.id.deadlineRL);
            this.bodyLayout = view.findViewById(R.id.boady);
            this.cardView = (CardView) view.findViewById(R.id.card_view);
            this.image = (ImageView) view.findViewById(R.id.image);
            this.stateView = view.findViewById(R.id.stateview);
            this.checkImage = (ImageView) view.findViewById(R.id.check_img3);
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.dateText = (TextView) view.findViewById(R.id.date);
            this.endDateText = (TextView) view.findViewById(R.id.enddate);
            this.locationText = (TextView) view.findViewById(R.id.location);
            this.deadlineText = (TextView) view.findViewById(R.id.deadline);
            this.descriptionView = view.findViewById(R.id.description);
            this.priceText = (TextView) view.findViewById(R.id.price);
            this.acceptButton = (ButtonFlat) view.findViewById(R.id.accept);
            this.rejectButton = (ButtonFlat) view.findViewById(R.id.reject);
        }
    }

    /**
     * Example: binding positions 0, 1 and 2 animates each one, but rebinding 1 after scrolling
     * back does not, because 1 is not above 2.
     */
    private void animateItem(View view, int position) {
        if (position > this.lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(this.appCompatActivity, R.anim.animation));
            this.lastAnimatedPosition = position;
        }
    }

    /**
     * Caches the views of one notification card. Its pager is given a ScalePageTransformer built
     * with this holder.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public ViewPager pager;
        public CardView cardView;
        public AspectRatioImageView defaultImage;
        public TextView dateText;
        public TextView descriptionText;
        public TextView headerText;
        public ImageButton shareButton;
        public ImageButton saveButton;
        public CircleIndicator pageIndicator;

        public NotificationViewHolder(View view) {
            super(view);
            this.pager = view.findViewById(R.id.viewPager);
            this.shareButton = (ImageButton) view.findViewById(R.id.buttonShare);
            this.saveButton = view.findViewById(R.id.saveImages);
            this.headerText = (TextView) view.findViewById(R.id.tvCardHeader);
            this.dateText = (TextView) view.findViewById(R.id.tvCardDate);
            this.descriptionText = (TextView) view.findViewById(R.id.tvCardDescription);
            this.defaultImage = (AspectRatioImageView) view.findViewById(R.id.defaultImage);
            this.pageIndicator = (CircleIndicator) view.findViewById(R.id.indicator);
            this.cardView = (CardView) view.findViewById(R.id.card_view);


            // The first argument false keeps the pager's normal drawing order.
            this.pager.setPageTransformer(false, new ScalePageTransformer(this));
        }
    }

    /**
     * The image tap listener reads the holder stored under the notification_image tag key.
     */
    View.OnClickListener attachmentClickListener = new NotificationImageClickListener(this);
    /**
     * While true, onAttachmentClick ignores taps. It is set before any share starts.
     */
    boolean isClickLocked;

    View.OnClickListener acceptClickListener = new ApprovePermissionClickListener(this);

    View.OnClickListener rejectClickListener = new RejectPermissionClickListener(this);

    /**
     * Runs DelayedFlagResetTask on a new thread after each share.
     */
    private void startBackgroundTask() {
        new Thread(new DelayedFlagResetTask(this)).start();
    }

    /**
     * Expects the view's tag to be a NotificationViewHolder, as set on the share button. A row
     * with attachments shares the pager's current attachment: the visible drawable when it is an
     * image shown in the single image, otherwise a bitmap through SHARE_ATTACHMENT. A row with no
     * attachments shares the notification itself through SHARE_NOTIFICATION.
     */
    public void onAttachmentClick(View view) {
        if (!this.isClickLocked) {
            this.isClickLocked = true;
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) view.getTag();
            int adapterPosition = notificationViewHolder.getAdapterPosition();
            Notifications notifications = (Notifications) this.items.get(adapterPosition);
            if (notifications.getNotificationsAttachmentsList() != null && notifications.getNotificationsAttachmentsList().size() > 0) {
                int currentItem = notificationViewHolder.pager.getCurrentItem();
                // The attachment index is the pager's current page, so the file name belongs to
                // the page the user is viewing.
                String fileName = getFileName(notifications.getNotificationsAttachmentsList().get(notificationViewHolder.pager.getCurrentItem()));
                if (notifications.getNotificationsAttachmentsList().get(notificationViewHolder.pager.getCurrentItem()).getType().equals("IMAGE") && notificationViewHolder.defaultImage.getVisibility() == View.VISIBLE) {
                    ShareUtil.shareDrawable(this.appCompatActivity, notifications, notificationViewHolder.defaultImage.getDrawable(), notifications.getNotificationsAttachmentsList().get(currentItem).getRealName(), FileUtils.fromUrl(notifications.getNotificationsAttachmentsList().get(notificationViewHolder.pager.getCurrentItem()).getUrl()));
                    startBackgroundTask();
                } else {
                    ShareUtil.shareBitmap(this.appCompatActivity, AppConfig.SHARE_ATTACHMENT, notifications, null, fileName, currentItem);
                    startBackgroundTask();
                }
            } else {
                ShareUtil.shareBitmap(this.appCompatActivity, AppConfig.SHARE_NOTIFICATION, notifications, null, null, 0);
                startBackgroundTask();
            }
        }
    }

    /**
     * Opens the first attachment full screen, passing its URL and real name as "imageURL" and
     * "imageName". Any exception, such as one from a null or empty attachment list, is printed and
     * no screen opens.
     */
    public void openFullScreenImage(Activity activity, int position) {
        Notifications notifications = (Notifications) this.items.get(position);
        try {
            if (TextUtil.isNotBlank(notifications.getNotificationsAttachmentsList().get(0).getUrl())) {
                Intent intent = new Intent(activity, FullScreenViewActivity.class);
                intent.putExtra("imageURL", notifications.getNotificationsAttachmentsList().get(0).getUrl());
                intent.putExtra("imageName", notifications.getNotificationsAttachmentsList().get(0).getRealName());
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the text between the first "%2F" (an encoded slash) and the first "?", with '*' turned
     * into '_'. Example: "...%2Fmy file.jpg?alt=media" gives "my file.jpg", which becomes
     * "myfile.jpg". A null URL, or one missing either marker, gives "".
     */
    public String getFileName(NotificationsAttachmentsList notificationsAttachmentsList) {
        String fileName = "";
        if (notificationsAttachmentsList.getUrl() != null) {
            int separatorIndex = notificationsAttachmentsList.getUrl().indexOf("%2F");
            int queryStart = notificationsAttachmentsList.getUrl().indexOf("?");
            if (!(queryStart == -1 || separatorIndex == -1 || queryStart >= notificationsAttachmentsList.getUrl().length())) {
                fileName = notificationsAttachmentsList.getUrl().substring(separatorIndex + 3, queryStart).replace('*', '_');
                // When the cut text still holds a slash, only its second segment is returned, and
                // whitespace is not removed from it.
                if (fileName.contains("/")) {
                    return fileName.split("/")[1];
                }
            }
        }
        return fileName.replaceAll("\\s+", "");
    }

    /**
     * Accepted look: accept is disabled and dark green, while reject stays enabled so the choice
     * can be changed. A green check and a green state strip are shown.
     */
    public void showAcceptedState(PermissionViewHolder permissionViewHolder) {
        permissionViewHolder.acceptButton.setEnabled(false);
        permissionViewHolder.acceptButton.setBackgroundColor(this.appCompatActivity.getResources().getColor(R.color.md_green_700));
        permissionViewHolder.rejectButton.setEnabled(true);
        permissionViewHolder.rejectButton.setBackgroundColor(this.appCompatActivity.getResources().getColor(R.color.black));
        permissionViewHolder.checkImage.setImageResource(R.drawable.accept_green);
        permissionViewHolder.checkImage.setColorFilter(this.appCompatActivity.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
        permissionViewHolder.checkImage.setVisibility(View.VISIBLE);
        permissionViewHolder.stateView.setBackgroundColor(this.appCompatActivity.getResources().getColor(R.color.green));
        permissionViewHolder.stateView.setVisibility(View.VISIBLE);
    }

    /**
     * Rejected look, the mirror of showAcceptedState: reject is disabled and dark red, accept
     * stays enabled, and a red mark and red strip are shown.
     */
    public void showRejectedState(PermissionViewHolder permissionViewHolder) {
        permissionViewHolder.acceptButton.setEnabled(true);
        permissionViewHolder.acceptButton.setBackgroundColor(this.appCompatActivity.getResources().getColor(R.color.black));
        permissionViewHolder.rejectButton.setEnabled(false);
        permissionViewHolder.rejectButton.setBackgroundColor(this.appCompatActivity.getResources().getColor(R.color.md_red_700));
        permissionViewHolder.checkImage.setImageResource(R.drawable.reject_red);
        permissionViewHolder.checkImage.setColorFilter(this.appCompatActivity.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_IN);
        permissionViewHolder.checkImage.setVisibility(View.VISIBLE);
        permissionViewHolder.stateView.setBackgroundColor(this.appCompatActivity.getResources().getColor(R.color.red));
        permissionViewHolder.stateView.setVisibility(View.VISIBLE);
    }

    /**
     * Status 2 uses the accept wording and any other status uses decline. The message reads "are
     * you sure you want to", then the action, then the title. OK hands studentId, status, the
     * permission at position and the holder to ConfirmPermissionStatusListener.
     */
    public void showConfirmDialog(int studentId, PermissionViewHolder permissionViewHolder, int position, int status, String title) {
        Permission permission = (Permission) this.items.get(position);
        String action = status == 2 ? this.appCompatActivity.getResources().getString(R.string.accept) : this.appCompatActivity.getResources().getString(R.string.decline);
        Dialog dialog = new Dialog(this.appCompatActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permission_note_dialog);
        // Cancelable, so back or a tap outside closes the dialog without running either button.
        dialog.setCancelable(true);
        ButtonFlat okButton = (ButtonFlat) dialog.findViewById(R.id.ok);
        ButtonFlat cancelButton = (ButtonFlat) dialog.findViewById(R.id.cancel);
        ((TextView) dialog.findViewById(R.id.message)).setText(this.appCompatActivity.getResources().getString(R.string.are_you_sure_you_want_to) + " " + action + " " + title + " ?");

        okButton.setOnClickListener(new ConfirmPermissionStatusListener(this, dialog, studentId, status, permission, permissionViewHolder));
        cancelButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

}
