/*
 * Runs the main screen: a navigation drawer whose account header lists every student in
 * AppConfig.students, and whose items depend on the enabled features; choosing content replaces
 * whatever fills R.id.frame_container. onCreate has to bind views, load preferences and the user,
 * build the tag chips, the header and the drawer in that order, and then call buildDrawerItems,
 * which ends by routing through showRightFragment. State is shared through static fields:
 * AppConfig holds the student, the tags, the reports and several flags, and the pending
 * notification type lives in MyFirebaseMessagingService.featureType and messageReceived.
 * showRightFragment reads these and then clears them. onResume registers the local broadcast
 * receiver and reapplies the saved language, and onPause unregisters the receiver.
 */
package app.bridarix.com.nursery;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.database.ChatDatabase;
import app.bridarix.com.e4e.dialogs.ConfirmDialog;
import app.bridarix.com.e4e.fragments.ChannelBookMainFragment;
import app.bridarix.com.e4e.fragments.ChatMainFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMainFragment;
import app.bridarix.com.e4e.fragments.NotificationsFragment;
import app.bridarix.com.e4e.fragments.PermissionNoteFragment;
import app.bridarix.com.e4e.helper.AccountFeatures;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.models.medicalCare.HealthPolicy;
import app.bridarix.com.e4e.models.notification.Tag;
import app.bridarix.com.e4e.models.user.FeaturesList;
import app.bridarix.com.e4e.service.MyFirebaseMessagingService;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.LoginUtils;
import app.bridarix.com.e4e.utils.MyCoordinatorLayout;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.TextUtil;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;

public class MainActivity extends AppCompatActivity {
	Activity activity;
	ImageView arrow;
	Context appContext;
	FlowLayout tagsContainer;
	RelativeLayout selectTagButton;
	TextView tagSubtitle;
	LinearLayout tagsLayoutContainer;
	AppBarLayout mAppBarLayout;
	CollapsingToolbarLayout mCollapsingToolbarLayout;
	private Call<List<CustomReport>> reportsCall;
	private Call<HealthPolicy> healthPolicyCall;
	Toolbar toolbar;
	CoordinatorLayout frame_container;
	MyCoordinatorLayout mainCorCoordinatorLayout;
	/**
	 * Selected tag shared across instances; -1 stands for the "all tags" chip, which addTagView
	 * highlights, setTagSubtitle labels, and onDestroy restores.
	 */
	static int selectedTagId = -1;
	/**
	 * English fallback only; onCreate replaces it with the localized string before setupTags
	 * creates the first chip from it.
	 */
	static String allTagsLabel = "All Tags";
	private String cachedValue;
	
	com.mikepenz.materialdrawer.AccountHeader accountHeader = null;
	com.mikepenz.materialdrawer.Drawer drawer = null;
	// Drawer Item
	int defaultItemId = 2;
	/**
	 * Drawer identifier last chosen in code: 0 after a fresh start, then 1, 2, 4, 6 or 8 as set by
	 * showRightFragment and onBackPressed.
	 */
	int selectedDrawerId;
	long currentUserId;
	private LayoutInflater inflater;
	boolean tagsVisible = false;
	/**
	 * Created in onCreate but registered only between onResume and onPause.
	 */
	private BroadcastReceiver mainReceiver;
	ConfirmDialog logoutDialog;
	/**
	 * Static flag written by setupTags; showTagSelector and showNotificationFragment show the tag
	 * selector only when it is true.
	 */
	public static boolean hasTags;

	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		// The update check runs unless the launching intent carries "checked_for_updates" set to
		// true; a missing extra reads as false, so a plain intent from newIntent always checks.
		if (!this.getIntent().getBooleanExtra("checked_for_updates"
				, false)) {
			com.github.javiersantos.appupdater.AppUpdater appUpdater = new com.github.javiersantos.appupdater.AppUpdater(this);
			appUpdater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
			appUpdater.setDisplay(Display.DIALOG);
			appUpdater.setTitleOnUpdateAvailable(getString(R.string.update_available));
			appUpdater.setContentOnUpdateAvailable(getString(R.string.update_available_description_dialog));
			appUpdater.setButtonUpdate(getString(R.string.update_btn_update));
			appUpdater.setButtonDismiss(getString(R.string.update_btn_dismiss));
			appUpdater.setButtonDoNotShowAgain(null);
			appUpdater.showAppUpdated(false);
			appUpdater.start();
		}
		
		PreferenceUtils.configure(new String[0]);
		
		ButterKnife.bind(this);
		
		// Preferences must be initialised before loadUser, and before the later reads of
		// AppConfig.student and AppConfig.students made by the header and drawer code below.
		PreferenceUtils.init(this);
		PreferenceUtils.loadUser(this);
		pl.tajchert.nammu.Nammu.init(this);
		
		if (AppConfig.pendingSync) {
			LoginUtils.refreshLogin(this);
		}
		allTagsLabel = getString(R.string.all_tags);
		
		// Registered before the header is built so that profiles whose icon is a URL string (the
		// getProfileImg branch below) have a loader for their image.
		DrawerImageLoader.init(new PicassoDrawerImageLoader(this));
		
		// The health policy request is made only when the account has medical care. The callback
		// receives the target file <downloadsDirectory>/<health_policy string>, and the Call is
		// kept in a field so onDestroy can cancel it.
		if (AccountFeatures.getInstance().hasMedicalCare()) {
			File healthPolicyFile = new File(AppConfig.downloadsDirectory + "/" + getResources().getString(R.string.health_policy
			));
			healthPolicyCall = App.getApiService().getAccountHealthPolicy(getString(R.string.accountID),
					AppConfig.accessToken);
            healthPolicyCall.enqueue(new HealthPolicyCallback(this, healthPolicyFile));
		}
		// appContext starts as the activity itself and is swapped for the application context
		// further down, but only when the network is connected.
		appContext = this;
		activity = this;
        // The inflater has to exist before setupTags runs, because each addTagView call inflates a
        // chip with it.
        inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
		mCollapsingToolbarLayout.setTitleEnabled(false);
		setupTags();
		// Only constructed here; registration and unregistration happen in onResume and onPause.
		mainReceiver = new NotificationReceiver(this);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Cached student photos are looked up here as <studentId>.png under external storage plus
		// the app name; for example, student 42 maps to <storage>/<app_name>/42.png.
		String downloadPath = Environment.getExternalStorageDirectory().
				getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
		java.io.File downloadsDirectory = new java.io.File(downloadPath);
		if (!downloadsDirectory.exists()) downloadsDirectory.mkdirs();

		com.mikepenz.materialdrawer.AccountHeaderBuilder headerBuilder = new com.mikepenz.materialdrawer.AccountHeaderBuilder();
		headerBuilder.withActivity(this);
		headerBuilder.withHeaderBackground(R.drawable.header);
		headerBuilder.withOnAccountHeaderListener(new AccountHeaderProfileListener(this));
		headerBuilder.withSavedInstance(savedInstanceState);
		accountHeader = headerBuilder.build();
		// Each student gets one header profile. Its icon comes from the first source available:
		// the cached PNG, then the profile image URL, then the bundled avatar. The name becomes
		// "Name (Grade - Class) " only when both names are non-null; otherwise it is the bare
		// name. The identifier is the student id, and index i keeps list order.
		for (int i = 0; i < AppConfig.students.size(); i++) {
			java.io.File studentPhoto = new java.io.File(downloadsDirectory,
					Integer.toString(AppConfig.students.get(i).getId()) + ".png");
			if (studentPhoto.exists()) {
				System.gc();
				String gradeName = null;
				String className = null;
				if (AppConfig.students.get(i).getClasses() != null && AppConfig.students.get(i).getClasses().getGrade() != null && AppConfig.students.get(i).getClasses().getGrade().getName() != null) {
					gradeName = AppConfig.students.get(i).getClasses().getGrade().getName();
				}
				if (AppConfig.students.get(i).getClasses() != null && AppConfig.students.get(i).getClasses().getName() != null) {
					className = AppConfig.students.get(i).getClasses().getName();
				}
				String classes = "";
				if (gradeName != null && className != null) {
					classes = " (" + gradeName + " - " + className + ") ";
				}
				//loading profile image from local cache
				ProfileDrawerItem profile = new ProfileDrawerItem();

                profile.withName(AppConfig.students.
						get(i).getName() + classes);
				profile.withNameShown(true);
				// BitmapFactory.decodeFile loads the whole image and returns null if the file
				// cannot be decoded.
				profile.withIcon(BitmapFactory.decodeFile(studentPhoto.getAbsolutePath()));
				profile.withIdentifier((long) AppConfig.students.get(i).getId().intValue());
				if (!TextUtil.isEmpty(AppConfig.students.
						get(i).getUsername())) {
					profile.withEmail(AppConfig.students.
							get(i).getUsername());
				}
				accountHeader.addProfile(profile,
						i);
			} else {
				if (!TextUtil.isEmpty(AppConfig.students.get(i).getProfileImg
						())) {
					String gradeName = null;
					String className = null;
					if (AppConfig.students.get(i).getClasses() != null && AppConfig.students.get(i).getClasses
							().getGrade() != null && AppConfig.students.get(i).getClasses
							().getGrade().getName() != null) {
						gradeName = AppConfig.students.get(i).getClasses().getGrade().getName();
					}
					if (AppConfig.students.get(i).getClasses() != null && AppConfig.students.get(i).getClasses().getName() != null) {
						className = AppConfig.students.get(i).getClasses().getName();
					}
					String classes = "";
					if (gradeName != null && className != null) {
						classes = " (" + gradeName + " - " + className + ") ";
					}

                    ProfileDrawerItem profile = new ProfileDrawerItem();

                    profile.withName(AppConfig.students.
							get(i).getName() + classes);
					profile.withNameShown(true);
					profile.withIcon(AppConfig.students.
							get(i).getProfileImg());
					profile.withIdentifier((long) AppConfig.students.
							get(i).getId().intValue());
					if (!TextUtil.isEmpty(AppConfig.students.
							get(i).getUsername())) {
						profile.withEmail(AppConfig.students.
								get(i).getUsername());
					}
					accountHeader.addProfile(profile,
							i);
				} else {
					String gradeName = null;
					String className = null;
					if (AppConfig.students.get(i).getClasses() != null && AppConfig.students.get(i).getClasses
							().getGrade() != null && AppConfig.students.get(i).getClasses
							().getGrade().getName() != null) {
						gradeName = AppConfig.students.get(i).getClasses().getGrade().getName();
					}
					if (AppConfig.students.get(i).getClasses() != null && AppConfig.students.get(i).getClasses().getName() != null) {
						className = AppConfig.students.get(i).getClasses().getName();
					}
					String classes = "";
					if (gradeName != null && className != null) {
						classes = " (" + gradeName + " - " + className + ") ";
					}

                    ProfileDrawerItem profile = new ProfileDrawerItem();

                    profile.withName(AppConfig.students.
							get(i).getName() + classes);
					profile.withNameShown(true);
					profile.withIcon(R.drawable.avatar);
					profile.withIdentifier((long) AppConfig.students.
							get(i).getId().intValue());
					if (!TextUtil.isEmpty(AppConfig.students.
							get(i).getUsername())) {
						profile.withEmail(AppConfig.students.
								get(i).getUsername());
					}
					accountHeader.addProfile(profile,
							i);
				}
			}
		}
		// The active profile is chosen by student id, so AppConfig.student must have the same id
		// as one of the profiles added above; currentUserId keeps that id as well.
		accountHeader.setActiveProfile
				(AppConfig.student.getId().intValue());
		currentUserId = AppConfig.student.getId().intValue();
		com.mikepenz.materialdrawer.DrawerBuilder drawerBuilder = new com.mikepenz.materialdrawer.DrawerBuilder();
		drawerBuilder.withActivity(this);
		drawerBuilder.withToolbar(toolbar);
		drawerBuilder.withActionBarDrawerToggleAnimated(true);
		drawerBuilder.withAccountHeader(accountHeader);
		drawerBuilder.withStickyHeader(R.layout.stickyheader);
		drawerBuilder.withTranslucentStatusBar(false);
		drawerBuilder.withOnDrawerItemClickListener(new DrawerSelectionListener(this
		));
		// On recreation the saved state restores the selection, which is why the default selection
		// below is applied only when savedInstanceState is null.
		drawerBuilder.withSavedInstance(savedInstanceState);
		drawerBuilder.withShowDrawerOnFirstLaunch(true);
		drawer = drawerBuilder.build();
		if (savedInstanceState == null) {// set default selected
			// drawer
			drawer.setSelection(1L, false);
			this.selectedDrawerId = 0;
		}
		
		// The tapped-notification intent is read only on a fresh start, and before
		// buildDrawerItems, whose last step showRightFragment reads
		// MyFirebaseMessagingService.featureType; later taps arrive through onNewIntent instead.
		if (savedInstanceState == null) MyFirebaseMessagingService.readTappedIntent(getIntent());
		buildDrawerItems();
		
		// The FCM token is fetched only when online and Play services pass checkPlayServices. It
		// is stored and sent only when shouldSendFcmToken agrees and a student is loaded.
		if (NetworkUtils.isConnected(getApplicationContext())) {
			appContext = getApplicationContext();
			if (checkPlayServices()) {
				{
					FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
						String refreshedToken = instanceIdResult.getToken();
						if (shouldSendFcmToken(refreshedToken) && AppConfig.student != null) {
							PreferenceUtils.storeRegistrationId(this, refreshedToken);
							PreferenceUtils.sendRegistrationToServer(this, refreshedToken);
						}
					});
				}
			}
		}
	}

	
	
	/**
	 * Expands the app bar with animation and, 300 ms later, turns on layout animation and shows
	 * the tag chips; tagsVisible only becomes true when that delayed block runs.
	 */
	final void showTagsBar() {
		mAppBarLayout.setExpanded(true, true);
		new Handler().postDelayed(() -> {
            tagsLayoutContainer.setLayoutTransition(new LayoutTransition());
            tagsContainer.setVisibility(View.VISIBLE);
            tagsVisible = true;
        }, 300);
	}

	
	
	/**
	 * Opens the chat database, deletes the stored messages, closes it, and then sets
	 * AppConfig.chatPagesLoaded back to 1.
	 */
	final void clearChatMessages() {
		ChatDatabase chatDatabase = new ChatDatabase(this);
		chatDatabase.open();
		chatDatabase.clearMessages();
		chatDatabase.close();
		AppConfig.chatPagesLoaded = 1;
	}

	
	
	/**
	 * Like the other show...Fragment helpers, this hides the tag selector, replaces the
	 * frame_container content without adding to the back stack, and sets the action bar title.
	 */
	private void showChattingFragment() {
		hideTagSelector();
		ChatMainFragment fragment = new ChatMainFragment();
		final String title = getString(R.string.chatting);
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.frame_container, fragment);
		ft.commit();
		if (title != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	
	private void showChannelBookFragment() {
		hideTagSelector();
		// Channel book opens on the built-in report from createDefaultReport rather than on one of
		// the entries in AppConfig.customReports.
		Fragment fragment = ChannelBookMainFragment.newInstance(createDefaultReport());
		final String title = getString(R.string.channelbook);
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.frame_container, fragment);
		ft.commit();
		if (title != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	
	private void showMedicalCareFragment() {
		hideTagSelector();
		MedicalCareMainFragment fragment = new MedicalCareMainFragment();
		final String title = getString(R.string.medical_care);
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.frame_container, fragment);
		ft.commit();
		if (title != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	
	private void showPermissionsFragment() {
		hideTagSelector();
		PermissionNoteFragment fragment = new PermissionNoteFragment();
		final String title = getString(R.string.permissions);
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.frame_container, fragment);
		ft.commit();
		if (title != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	
	private void showCustomReports() {
		buildReportDrawerItems(AppConfig.customReports);
	}

	
	/**
	 * With at least one tag, a chip with id -1 labelled allTagsLabel comes first, followed by one
	 * chip per tag in list order, and the selector button gets its click listener. With no tags,
	 * hasTags is false and the selector is hidden.
	 */
	private void setupTags() {
		List<Tag> tags = AppConfig.tags;
		if (tags.size() >= 1) {
			addTagView(-1, allTagsLabel);
			for (Tag tag : tags) {
				addTagView(tag.getId(), tag.getName());
			}
			selectTagButton.setOnClickListener(new ExpandToggleListener(this));
			hasTags = true;
		} else {
			hasTags = false;
			hideTagSelector();
		}
	}

	
	/**
	 * Routes to the screen for the pending notification type. Each case selects the drawer item
	 * with the matching identifier without firing its listener, clears that badge, zeroes the
	 * counter on AppConfig.student and on the same student in AppConfig.students, saves both, and
	 * shows the fragment. Report types instead fetch the reports and leave the next step to
	 * CustomReportCallback. The pending flags are cleared afterwards so that onResume does not
	 * route again.
	 */
	private void showRightFragment() {
		Timber.d("showTheRightFragment: getFeatureType = " + MyFirebaseMessagingService.
				featureType);
		// The access token is reloaded from the "OAUTH" preference on every routing pass, so it is
		// null if that key was never stored.
		AppConfig.accessToken = PreferenceUtils.getPreferences(this).getString("OAUTH", null);
		if (drawer == null || MyFirebaseMessagingService.featureType == null) {
			// With no pending type, the item at position 1 is selected with its click listener
			// fired (true), so DrawerSelectionListener decides what is shown.
			drawer.setSelectionAtPosition(1, true);
		} else {
			switch (MyFirebaseMessagingService.featureType) {
				case "DailyReport":
				case "DailyReportComment": {
					// Mark current item as read
					drawer.setSelection(2L, false);
					drawer.updateBadge(2L, new com.mikepenz.materialdrawer.holder.StringHolder(""));
					this.selectedDrawerId = 2;
					// The daily report badge is a string, so it is cleared by storing "" rather
					// than 0.
					AppConfig.student.setNewDailyReport("");
					PreferenceUtils.saveStudent(AppConfig.student);
					// Ids are compared with equals because they are boxed Integers; only the first
					// student with a matching id is updated.
					for (int i = 0; i < AppConfig.students.size(); i++) {
						if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
							AppConfig.students.get(i).setNewDailyReport("");
							break;
						}
					}
					PreferenceUtils.saveStudents(AppConfig.students);
					showChannelBookFragment();
					break;
				}
				case "Report":
				case "ReportComment": {
					// The account id string resource must parse as an int, otherwise parseInt
					// throws NumberFormatException.
					Integer accountId = Integer.parseInt(getResources().
							getString(R.string.accountID));
					reportsCall = App.getReportService().getReports(accountId);
					reportsCall.enqueue(new CustomReportCallback(this));
					break;
				}
				case "msg":
					// Mark current item as read
					drawer.setSelection(4L, false);
					drawer.updateBadge(4L, new com.mikepenz.materialdrawer.holder.StringHolder(""));
					selectedDrawerId = 4;
					showChattingFragment();
					AppConfig.student.setNumberOfMissedMessages(0);
					PreferenceUtils.saveStudent(AppConfig.student);
					for (int i = 0; i < AppConfig.students.size(); i++) {
						if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
							AppConfig.students.get(i).setNumberOfMissedMessages(0);
							break;
						}
					}
					PreferenceUtils.saveStudents(AppConfig.students);
					break;
				case "permissionNote":
					// Mark current item as read
					drawer.setSelection(6L, false);
					drawer.updateBadge(6L, new com.mikepenz.materialdrawer.holder.StringHolder(""));
					selectedDrawerId = 6;
					showPermissionsFragment();
					AppConfig.student.setNumberOfMissedPermissionNote(0);
					PreferenceUtils.saveStudent(AppConfig.student);
					for (int i = 0; i < AppConfig.students.size(); i++) {
						if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
							AppConfig.students.get(i).setNumberOfMissedPermissionNote(0);
							break;
						}
					}
					PreferenceUtils.saveStudents(AppConfig.students);
					break;
				case "MedicalCare":
					selectedDrawerId = 8;
					drawer.setSelection(8L, false);
					drawer.updateBadge(8L, new com.mikepenz.materialdrawer.holder.StringHolder(""));
					AppConfig.student.setNumberOfMissedMedicalCareNotification(0);
					PreferenceUtils.saveStudent(AppConfig.student);
					for (int i = 0; i < AppConfig.students.size(); i++) {
						if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
							AppConfig.students.get(i).setNumberOfMissedMedicalCareNotification(0);
							break;
						}
					}
					PreferenceUtils.saveStudents(AppConfig.students);
					showMedicalCareFragment();
					break;
				case "Notification":
					// Mark current item as read
					drawer.setSelection(1L, false);
					drawer.updateBadge(1L, new com.mikepenz.materialdrawer.holder.StringHolder(""));
					selectedDrawerId = 1;
					showNotificationFragment(-1);
					AppConfig.student.setNumberOfMissedNotification(0);
					PreferenceUtils.saveStudent(AppConfig.student);
					for (int i = 0; i < AppConfig.students.size(); i++) {
						if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
							AppConfig.students.get(i).setNumberOfMissedNotification(0);
							break;
						}
					}
					PreferenceUtils.saveStudents(AppConfig.students);
			}
			// Cleared even for types not listed in the switch, so an unknown type is dropped
			// rather than retried.
			MyFirebaseMessagingService.messageReceived = false;
			MyFirebaseMessagingService.featureType = null;
		}
	}

	
	/**
	 * Rebuilds every drawer item from scratch. Fixed identifiers used by routing and badges: 1
	 * notification, 2 daily report or channel book, 3 food menu, 4 chat, 5 class view, 6
	 * permissions, 7 newsletter, 8 medical care, 9 bus tracker, 20 to 25 the secondary items, and
	 * 1110 upward custom reports. Because the method ends by calling showRightFragment, every
	 * rebuild can also change the visible screen.
	 */
	final void buildDrawerItems() {

		if (drawer == null) {
			return;
		}
		// reset current built drawer items
		drawer.removeAllItems();

		// AppConfig.student.getClasses() has to be non-null here; an empty or null features list
		// falls back to the account-wide AccountFeatures flags.
		List<FeaturesList> featuresList = AppConfig.student.getClasses().getFeaturesList();

		// Item 2 is added only after the loop, because CHANNEL_BOOK may come after DAILY_REPORT in
		// the list and its flag decides which label item 2 gets.
		boolean oldDailyReport = false;

		if (featuresList == null || featuresList.size() == 0) {
			if (AccountFeatures.getInstance().hasNotifications()) {
				// ------------ Notification ------------
				drawer.addItem(new PrimaryDrawerItem().withName(
						appContext.getString(R.string.notification)).withIcon(
						R.drawable.test_ic_notification).withIconTintingEnabled(true).withIdentifier(
						1L).withSelectable(true
				).withBadgeStyle
						(new com.mikepenz.materialdrawer.holder.BadgeStyle().withTextColor(
								Color.RED
						)));
			}

			if (AccountFeatures.getInstance().hasDailyReport()) {
				if (AccountFeatures.getInstance().hasChannelBook()) {
					// In the account-wide path channelBookEnabled is set only when both daily
					// report and channel book are available; otherwise it keeps its previous
					// value.
					AppConfig.channelBookEnabled = true;
					drawer.addItem(
							new PrimaryDrawerItem().withName(
									appContext.getString(R.string.channelbook)).withIcon(
									R.drawable.test_ic_dailyreport).withIconTintingEnabled(true)
									.withIdentifier(2L).withSelectable(true).withBadgeStyle
									(new com.mikepenz.materialdrawer.holder.BadgeStyle().withTextColor(
											Color.RED
									)));
				} else {
					drawer.addItem(
							new PrimaryDrawerItem().withName(
									appContext.getString(R.string.daily_report)).withIcon(
									R.drawable.test_ic_dailyreport).withIconTintingEnabled(true).withIdentifier(
									2L).withSelectable(true
							).withBadgeStyle
									(new com.mikepenz.materialdrawer.holder.BadgeStyle().withTextColor(Color.RED
									)));
				}
			}

			if (AccountFeatures.getInstance().hasFoodMenu()) {
				// ------------ Food Menu ------------
				drawer.addItem(new PrimaryDrawerItem().withName(
						appContext.getString(R.string.food_menu)).withIcon(
						R.drawable.test_ic_food).withIconTintingEnabled(true).withIdentifier(
						3L).withSelectable(true
				));
			}

			if (AccountFeatures.getInstance().hasChatting()) {
				// ------------ Chat ------------
				drawer.addItem(
						new PrimaryDrawerItem().withName(
								appContext.getString(R.string.chatting)).withIcon(R.drawable.
								test_ic_chatting).withIconTintingEnabled(true).withIdentifier(
								4L).withSelectable(true
						).withBadgeStyle(new com.mikepenz.materialdrawer.holder.BadgeStyle().withTextColor(
								Color.RED)
						));
			}

			if (AccountFeatures.getInstance().hasClassView()) {

				// ------------ Class View ------------
				drawer.addItem(new PrimaryDrawerItem().withName(
						appContext.getString(R.string.class_view)).withIcon(
						R.drawable.test_ic_classviewtow).withIconTintingEnabled(true)
						.withIdentifier(5L).withSelectable(true
				));
			}

			if (AccountFeatures.getInstance().hasPermissions()) {
				// ------------ Permissions ------------
				drawer.addItem(
						new PrimaryDrawerItem()
								.withName(
										appContext.getString(R.string.permissions)).withIcon(
										R.drawable.test_ic_flag).withIconTintingEnabled(true)
								.withIdentifier(6L).withSelectable(true).withBadgeStyle(new
										com.mikepenz.materialdrawer.holder.BadgeStyle()
										.withTextColor(Color.RED
										)));
			}

			// The newsletter entry is switched by an integer resource, where 1 enables it, and is
			// added with withSelectable(false).
			if (getResources().getInteger(R.integer.newsletter) == 1) {
				drawer.addItem(new PrimaryDrawerItem().withName(
						appContext.getString
								(R.string.newsletter)).withIcon(R.drawable.
						test_ic_whatisthis).withIconTintingEnabled(true).withIdentifier(
						7L).withSelectable(
						false
				));
			}
			if (AccountFeatures.getInstance().hasMedicalCare()) {
				// ------------ Medical Care --------------
				drawer.addItem(new PrimaryDrawerItem().withName(appContext.
						getString(R.string.medical_care)).withIcon(
						R.drawable.test_ic_medical_care).withIconTintingEnabled(true).withIdentifier(8L
				).withSelectable(true).withBadgeStyle(new com.mikepenz.materialdrawer.holder.BadgeStyle
						().withTextColor(Color.RED)));
			}
			if (AccountFeatures.getInstance().hasBusTracker()) {
				// ------------ Bus Tracker --------------
				drawer.addItem(new PrimaryDrawerItem().withName(appContext.
						getString(R.string.bustracker)).withIcon(
						R.drawable.ic_map).withIconTintingEnabled(true).withIdentifier(9L).withSelectable(true
				));
			}

			if (AccountFeatures.getInstance().hasCustomReports()) {
				showCustomReports();
			}

		} else {
			// Reset before scanning, so a value left by an earlier build or another student does
			// not carry over.
			AppConfig.channelBookEnabled = false;
			for (int i = 0; i < featuresList.size(); i++) {
				if (featuresList.get(i).getId() == AccountFeatures.DAILY_REPORT) {// OldDailyReport
					oldDailyReport = true;
				} else if (featuresList.get(i).getId() == AccountFeatures.CHANNEL_BOOK) {//new daily report
					AppConfig.channelBookEnabled = true;
				} else if (featuresList.get(i).getId() == AccountFeatures.NOTIFICATIONS) {// Notification
					drawer.addItem(
							new PrimaryDrawerItem().withName(
									appContext.getString(R.string.notification)).withIcon(
									R.drawable.test_ic_notification).withIconTintingEnabled(true)
									.withIdentifier(1L).withSelectable(true).withBadgeStyle
									(new com.mikepenz.materialdrawer.holder.BadgeStyle().withTextColor(Color.RED
									))
					);
				} else if (featuresList.get(i).getId() == AccountFeatures.FOOD_MENU) {// Food Menu
					drawer.addItem(new PrimaryDrawerItem().withName(
							appContext.
									getString(R.string.
											food_menu)).withIcon(
							R.drawable.test_ic_food).withIconTintingEnabled(true).withIdentifier(
							3L).withSelectable(true));
				} else if (featuresList.get(i).getId() == AccountFeatures.PERMISSION_NOTES) {// Permission Note
					drawer.addItem(
							new PrimaryDrawerItem().withName(
									appContext.getString(R.string.permissions)).withIcon(
									R.drawable.test_ic_flag).withIconTintingEnabled(true)
									.withIdentifier(6L).withSelectable(true)
									.withBadgeStyle(new
											com.mikepenz.materialdrawer.holder.BadgeStyle().withTextColor(Color.RED
											)));
				} else if (featuresList.get(i).getId() == AccountFeatures.CHAT) {// Chatting
					drawer.addItem(
							new PrimaryDrawerItem().withName(
									appContext.getString(R.string.chatting)).withIcon(R.drawable
									.test_ic_chatting)
									.withIconTintingEnabled(true).withIdentifier(4L).
									withSelectable(true)
									.withBadgeStyle(new com.mikepenz.materialdrawer.holder.BadgeStyle
											().withTextColor(Color.RED)));
				} else if (featuresList.get(i).getId() == AccountFeatures.CLASS_VIEW) {// Class View
					drawer.addItem(new PrimaryDrawerItem().withName(
							appContext.
									getString(R.string.class_view)).withIcon(
							R.drawable.test_ic_classviewtow).withIconTintingEnabled(
							true)
							.withIdentifier(5L).withSelectable(true)
					);
				} else if (featuresList.get(i).getId() == AccountFeatures.MEDICAL_CARE) {// Medical Care
					drawer.addItem(
							new PrimaryDrawerItem().withName(
									appContext.getString(R.string.medical_care)).withIcon(
									R.drawable.test_ic_medical_care).withIconTintingEnabled
									(true)
									.withIdentifier(8L).withSelectable(true).
									withBadgeStyle(new com.mikepenz.materialdrawer.holder.BadgeStyle()
											.withTextColor(Color.RED
											)));
				} else if (featuresList.get(i).getId() == AccountFeatures.BUS_TRACKER) {// Bus Tracker
					drawer.addItem(new PrimaryDrawerItem().withName(
							appContext
									.getString(R.string.bustracker)).withIcon(
							R.drawable.ic_map).withIconTintingEnabled(true).withIdentifier(9L).withSelectable(true)
					);
				} else if (featuresList.get(i).getId() == AccountFeatures.BUS_OPTIONS_MENU) {
					AppConfig.busOptionsMenuEnabled = true;
				} else if (featuresList.get(i).getId() == AccountFeatures.CHECKUP_REQUEST) {
					AppConfig.checkupRequestEnabled = true;
				} else if (featuresList.get(i).getId() == AccountFeatures.CUSTOM_REPORTS) {
					// ------------ Custom reports ----------------
					showCustomReports();
				}
			}

			// Worked cases: features [CHANNEL_BOOK, DAILY_REPORT] give item 2 with the channel
			// book label; [DAILY_REPORT] alone gives the daily report label; [CHANNEL_BOOK] alone
			// sets channelBookEnabled but adds no item 2.
			if ((AppConfig.channelBookEnabled && oldDailyReport)) {// new report
				drawer.addItem(
						new PrimaryDrawerItem().withName(
								appContext.getString(R.string.channelbook)).withIcon(R.drawable.
								test_ic_dailyreport)
								.withIconTintingEnabled(true).withIdentifier(
								2L).withSelectable(true).
								withBadgeStyle(new com.mikepenz.materialdrawer.holder.BadgeStyle().withTextColor
										(Color.RED)
								));
			} else if (oldDailyReport) {// old report
				drawer.addItem(
						new PrimaryDrawerItem().withName(
								appContext.getString(R.string.daily_report)).withIcon(R.drawable.
								test_ic_dailyreport)
								.withIconTintingEnabled(true).withIdentifier(2L
								).withSelectable(true).withBadgeStyle
								(new com.mikepenz.materialdrawer.holder.BadgeStyle().withTextColor
										(Color.RED)));
			}

		}

		// Everything from here on is added on both paths; feedback (24) and logout (25) are built
		// without withSelectable(true).
		DividerDrawerItem divider = new DividerDrawerItem();
		drawer.addItem(divider);
		drawer.addItem(new SecondaryDrawerItem()
				.withName(appContext.
						getString(R.string.about_us)).withIcon(
						R.drawable.test_ic_aboutus).withIconTintingEnabled(true).withIdentifier(20L).
						withSelectable
								(true));
		drawer.addItem(
				new SecondaryDrawerItem()
						.withName(appContext.getString(R.string.contact_us)).withIcon
								(R.drawable.test_ic_contactus).withIconTintingEnabled(true).withIdentifier(21L).withSelectable(true
								));
		drawer.addItem(new SecondaryDrawerItem().withName(appContext.getString(R.string.gallery)).withIcon(R.drawable.test_ic_aboutus).withIconTintingEnabled(true).withIdentifier(22L).withSelectable(true));
		drawer.addItem(new SecondaryDrawerItem()
				.withName(appContext.
						getString(R.string.settings)).withIcon(R.
						drawable.test_ic_settingstow).withIconTintingEnabled(true).withIdentifier(23L)
				.withSelectable(true));
		drawer.addItem(
				new SecondaryDrawerItem()
						.withName(appContext.getString(R.string.etFeedback)).withIcon(R.drawable.
						test_ic_mail).withIconTintingEnabled(true)
						.withIdentifier(24L));
		drawer.addItem(new SecondaryDrawerItem()
				.withName(appContext.
						getString(R.string.logout)).withIcon(R.drawable
						.ic_action_logout).withIconTintingEnabled(true).withIdentifier(25L));
		// ------------ Build At the End --------------
		// Draw notifications if anyExist
		if (AppConfig.student.getNumberOfMissedNotification() > 0) {// Notifications
			drawer.updateBadge(1L, new com.mikepenz.materialdrawer.holder.StringHolder(Integer.toString(
					AppConfig.student
							.getNumberOfMissedNotification())));
		} else {
			//Notify Number Empty
			drawer.updateBadge(1L, new com.mikepenz.materialdrawer.holder.StringHolder(""));
		}
		if (AppConfig.student.getNumberOfMissedMessages()
				> 0) {// Messages
			drawer.updateBadge(4L, new com.mikepenz.materialdrawer.holder.StringHolder(
					Integer.toString(AppConfig.student
							.getNumberOfMissedMessages())));
		} else {
			//Notify Number Empty
			drawer.updateBadge(4L, new com.mikepenz.materialdrawer.holder.StringHolder(""));
		}
		if (AppConfig.student.getNumberOfMissedPermissionNote() > 0) {// Permission notes
			drawer.updateBadge(6L, new com.mikepenz.materialdrawer.holder.StringHolder(
					Integer.toString(AppConfig.student
							.getNumberOfMissedPermissionNote())));
		} else {
			//Notify Number Empty
			drawer.updateBadge(6L, new com.mikepenz.materialdrawer.holder.StringHolder(""));
		}
		if (AppConfig.student.getNumberOfMissedMedicalCareNotification() > 0) {// Medical care
			drawer.updateBadge(8L, new com.mikepenz.materialdrawer.holder.StringHolder(
					Integer.toString(AppConfig.student.getNumberOfMissedMedicalCareNotification())));
		} else {
			//Notify Number Empty
			drawer.updateBadge(8L, new com.mikepenz.materialdrawer.holder.StringHolder(""));
		}
		//Draw number of new reports on DailyReport Item
		drawer.updateBadge(2L, new com.mikepenz.materialdrawer.holder.StringHolder(AppConfig.student.getNewDailyReport()));

		showRightFragment();
	}

	
	/**
	 * The back key first closes an open drawer. Otherwise it stops bus tracking and leaves the
	 * activity only from the notifications screen, or when the "notifcations" resource is 0. From
	 * any other screen it switches to notifications, so exiting takes a second press.
	 */
	@Override
	public void onBackPressed() {
		getFragmentManager().getBackStackEntryCount();
		if (drawer != null && drawer.isDrawerOpen()) {
			drawer.closeDrawer();
		} else {
			AppConfig.busTrackingActive = false;
			Fragment notificationFragment = getSupportFragmentManager
					().findFragmentByTag("NotificationFragment");
			if (notificationFragment != null && notificationFragment.
					isVisible()) {
				super.onBackPressed();
			} else {
				if (getResources().getInteger(R.integer.notifcations) ==
						0) {
					super.onBackPressed();
				} else {
					if (drawer != null) {
						drawer.setSelection(1L, false);
						drawer.updateBadge(1L, new com.mikepenz.materialdrawer.holder.StringHolder(""));
						selectedDrawerId = 1;
					}
					showNotificationFragment(-1);
				}
			}
		}
	}

	
	/**
	 * Marks the screen as not visible, resets the static tag selection to -1, drops the held
	 * references, cancels the health policy request and clears pending notification state.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConfig.mainScreenVisible = false;
		selectedTagId = -1;

		if (appContext != null) {
			appContext = null;
		}
		if (cachedValue != null) {
			cachedValue = null;
		}
		if (activity != null) {
			activity = null;
		}
		if (accountHeader != null) {
			accountHeader = null;
		}
		if (drawer != null) {
			drawer = null;
		}
		if (mainReceiver != null) {
			mainReceiver = null;
		}
		if (logoutDialog != null) {
			logoutDialog = null;
		}
		if (healthPolicyCall != null) {
			healthPolicyCall.cancel();
			healthPolicyCall = null;
		}
		MyFirebaseMessagingService.messageReceived = false;
		MyFirebaseMessagingService.featureType = null;
	}

	
	/**
	 * onResume, which follows, calls showRightFragment when
	 * MyFirebaseMessagingService.messageReceived is set.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MyFirebaseMessagingService.readTappedIntent(intent);
	}

	
	/**
	 * Mirrors the registration in onResume, so broadcasts are received only while the activity is
	 * in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AppConfig.mainScreenVisible = false;
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(mainReceiver);
	}

	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,
				permissions, grantResults);
		// Forwarded so that Nammu, initialised in onCreate, can deliver the results of its own
		// permission requests.
		pl.tajchert.nammu.Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	
	/**
	 * Listens for local broadcasts on the "com.bridarix.app.MainActivty" action. The "lang"
	 * preference, with App.defaultLanguage as fallback, selects "ar" with right-to-left layout, or
	 * "en", "ge" or "fr" with left-to-right layout. Any other value leaves the locale unchanged.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AppConfig.mainScreenVisible = true;
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(mainReceiver, new IntentFilter(
				"com.bridarix.app.MainActivty"));
		// --------- LANGUAGE -----------
		if (PreferenceUtils.getPreferences(this).getString("lang", App.defaultLanguage).
				equals("ar")) {
			LocaleUtils.setArabic(this);
			LocaleUtils.applyRtlLayout(this);
		} else if (PreferenceUtils.getPreferences(this).getString("lang", App.defaultLanguage)
				.equals("en")) {
			LocaleUtils.setEnglish(this);
			LocaleUtils.applyLtrLayout(this);
		} else if (PreferenceUtils.getPreferences(this).getString("lang", App.defaultLanguage)
				.equals("ge")) {
			LocaleUtils.setGerman(this);
			LocaleUtils.applyLtrLayout(this);
		} else if (PreferenceUtils.getPreferences(this).getString("lang", App.defaultLanguage)
				.equals("fr")) {
			LocaleUtils.setFrench(this);
			LocaleUtils.applyLtrLayout(this);
		}
		if (MyFirebaseMessagingService.messageReceived)
			showRightFragment();
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The saved state is what withSavedInstance reads back in onCreate when the activity is
		// recreated.
		drawer.saveInstanceState(outState);
		accountHeader.saveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	
	/**
	 * Returns to the splash screen once 518400000 ms have passed since the stored login time,
	 * which is 6 × 24 × 60 × 60 × 1000, or six days. A missing "OAUTHStartDate" reads as 0, so the
	 * elapsed time equals the current epoch time and always passes the limit.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// After six days since the login, go back through the splash screen
		if (System.
				currentTimeMillis()
				-
				PreferenceUtils.
						getPreferences(this).
						getLong
								("OAUTHStartDate", 0L)
				>=
				518400000L) {
			startActivity(new Intent(MainActivity.this, SplashActivity.class));
			finish();
		}
	}

	
	@Override
	protected void onStop() {
		super.onStop();
	}

	
	/**
	 * The "NotificationFragment" tag is the one onBackPressed looks up. The subtitle is reset to
	 * allTagsLabel whatever tagId is passed, and the title is set before the selector is shown.
	 */
	void showNotificationFragment(int tagId) {
		setToolbarTitle(getString(R.string.notification));
		if (hasTags) {
			showTagSelector();
			setTagSubtitle(allTagsLabel);
		}
		Fragment fragment = NotificationsFragment.newInstance(tagId);
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.frame_container, fragment, "NotificationFragment");
		ft.commit();
	}


	/**
	 * Sends the title to the custom toolbar_title view while the tag selector button is visible,
	 * and to the action bar otherwise; a missing view or action bar is skipped.
	 */
	final void setToolbarTitle(String title) {
		if (selectTagButton.getVisibility() == View.VISIBLE) {
			TextView textView = (TextView) findViewById(R.id.toolbar_title);
			if (textView != null) {
				textView.setText(title);
			}
		} else {
			if (getSupportActionBar() != null) {
				getSupportActionBar().setTitle(title);
			}
		}
	}

	/**
	 * Returns true when the token was never marked as sent or differs from the stored one. The
	 * stored value defaults to "N/A", so on the first run any real token counts as new.
	 */
	private boolean shouldSendFcmToken(String token) {
		SharedPreferences preferences = PreferenceUtils.getPreferences(this);
		boolean flag = preferences.getBoolean("is_fcm_token_sent", false);
		String old = preferences.getString("registration_id",
				"N/A");
		return !flag ||
				!old.equals(token);
	}

	/**
	 * Returns true only on SUCCESS. A resolvable error shows Google's dialog with request code
	 * 9000; any other error finishes the activity. Both failure paths return false, so the token
	 * fetch is skipped.
	 */
	private boolean checkPlayServices() {
		int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
				GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode,
						9000).
						show();
			} else {
				Timber.i("GCMDemo", "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * tagsVisible is cleared at once, while the layout transition and the container are removed
	 * 300 ms later, after the collapse animation has had time to run.
	 */
	final void hideTagsBar() {
		mAppBarLayout.setExpanded(false, true);
		tagsVisible = false;
		tagsContainer.postDelayed(() -> {
            tagsLayoutContainer.setLayoutTransition(null);
            tagsContainer.setVisibility(View.GONE);
        }, 300);
	}

	/**
	 * Builds the built-in report passed by showChannelBookFragment, held only in memory with fixed
	 * negative id and period values.
	 */
	final CustomReport createDefaultReport() {
		CustomReport customReport = new CustomReport();
		customReport.setPeriod(-111L);
		customReport.setName("Daily Report");
		customReport.setDescription("the old normal report");
		customReport.setId(-1000L);
		return customReport;
	}

	/**
	 * The bar is collapsed only if it is currently open, but the selector button is always hidden.
	 */
	final void hideTagSelector() {
		if (tagsVisible) {
			hideTagsBar();
		}
		selectTagButton.setVisibility(View.GONE);
	}

	final void showTagSelector() {
		if (hasTags)
			selectTagButton.setVisibility(View.VISIBLE);
	}


	/**
	 * The file name is the last URL segment with any query removed, and it must split on dots into
	 * exactly two parts. For example, policy.pdf?v=2 gives policy.pdf and the extension pdf, and
	 * the download is written as <health_policy string>.pdf. A name like a.tar.gz (3 parts) or one
	 * with no dot (1 part) only logs an error. A null URL does nothing.
	 */
	public void downloadHealthPolicy(String iconUrl) {
		if (iconUrl != null) {
			final String[] split = iconUrl.split("/");
			final String fileName = split[split.length - 1].split("\\?")[0];
			String[] splitName = fileName.split("\\.");
			if (splitName.length == 2) {
				final String extension = splitName[1];
				java.io.File downloadsDirectory = new java.io.File(AppConfig.
						downloadsDirectory);
				if (!downloadsDirectory.exists()) {
					downloadsDirectory.mkdirs();
					// The media scan is requested only when the directory had to be created here.
					MediaScannerConnection.scanFile(this,
							new String[]{downloadsDirectory.toString()},
							null, new MediaScanListener(this));
				}
				if (!downloadsDirectory.exists()) {
					downloadsDirectory.mkdirs();
				}
				// Ion downloads the URL into the file and passes the result, together with the
				// extension, to HealthPolicyDownloadCallback; the cast exposes write on the
				// builder.
				com.koushikdutta.ion.builder.LoadBuilder loadBuilder =
						com.koushikdutta.ion.Ion.with(appContext);
				loadBuilder.load(iconUrl);
				((com.koushikdutta.ion.builder.Builders.Any.B) loadBuilder).write(new File(AppConfig.downloadsDirectory + "/" + getResources().
						getString(R.string.health_policy) + "." + extension)).setCallback(new
						HealthPolicyDownloadCallback
								(this, extension));
			}
			else {
				Timber.e("Health policy file extension " +
						"error!");
			}
		}
	}

	/**
	 * While selectedTagId is -1 the text passed in is replaced with allTagsLabel, so a specific
	 * tag name shows only after a tag has been selected.
	 */
	public void setTagSubtitle(String subtitle) {
		if (tagSubtitle != null) {
			tagSubtitle.setText(subtitle);
			if (selectedTagId == -1) {
				tagSubtitle.setText(allTagsLabel);
			}
		}
	}

	/**
	 * Finds the entry in AppConfig.customReports whose own id equals reportId, stopping at the
	 * first match, then shows it in a channel book fragment titled with its name.
	 */
	void showCustomReportFragment(long reportId) {
		hideTagSelector();

		Timber.d("setCustomReportFragment, sCustomReportList size = "
				+ AppConfig.customReports.size());
		CustomReport customReport = null;
		for (CustomReport report : AppConfig.customReports) {
			if (reportId == report.getId()) {
				customReport = report;
				break;
			}
		}

		Timber.d("setCustomReportFragment, report's name = " +
				customReport.getName());

		Fragment fragment =
				ChannelBookMainFragment.newInstance(customReport);
		String title = customReport.getName();
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.frame_container, fragment);
		ft.commit();
		if (title != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	/**
	 * Each chip stores its tag id via setTag and is inflated without a parent. The -1 chip starts
	 * with the selected background, which matches the default selectedTagId.
	 */
	private void addTagView(int tagId, String tagName) {
		RelativeLayout relativeLayout = (RelativeLayout) inflater.
				inflate(R.layout.tag_layout, null);
		relativeLayout.setTag(tagId);

		TextView txtTag = relativeLayout.findViewById(R.id.tagName);
		txtTag.setText(tagName);
		LinearLayout ll = relativeLayout.findViewById(R.id.container);
		if (tagId == -1) {
			ll.setBackground(getResources().getDrawable(R.drawable.
					tag_background_shape_selected));
		}
		relativeLayout.setOnClickListener(new TagClickListener(this, ll, tagName));
		tagsContainer.addView(relativeLayout);
	}

	/**
	 * Replaces AppConfig.unreadCounts with a new map from report id to drawer identifier, except
	 * on null input, which leaves it untouched. More than one report goes under an unselectable
	 * expandable "Reports" item with identifiers 1110 + index, so three reports get 1110, 1111 and
	 * 1112. A single report becomes one primary item with identifier 1110, and an empty list adds
	 * nothing.
	 */
	private void buildReportDrawerItems(List<CustomReport> customReports) {
		if (customReports == null) {
			return;
		}
		AppConfig.unreadCounts = new HashMap<>();
		if (customReports.size() > 1) {
			ExpandableDrawerItem root = new
					ExpandableDrawerItem();
			List<IDrawerItem> list = new
					ArrayList<>();
			for (int i = 0; i < customReports.size(); i++) {
				long id = i + 1110;
				CustomReport report = customReports.get(i);
				SecondaryDrawerItem item = new
						SecondaryDrawerItem().withName(
						report.getName()).withLevel(2).withIcon(R.drawable.
						test_ic_dailyreport).withIconTintingEnabled(true).
						withIdentifier(id).withBadgeStyle(new com.mikepenz.materialdrawer.holder.BadgeStyle().withTextColor(Color.RED
						));
				list.add(item);

				AppConfig.unreadCounts.put(report.getId(), (int) id);
			}
			root.withSubItems(list).withName("Reports").withIcon(R.drawable.test_ic_dailyreport).withIconTintingEnabled(true).withSelectable(false);
			drawer.addItem(root);
		} else if (customReports.size() == 1) {
			drawer.addItem(new PrimaryDrawerItem()
					.withName(customReports.get(0).getName()).withIcon(R.drawable.
					test_ic_dailyreport).withIconTintingEnabled(true).withIdentifier(1110L).withSelectable(true).withBadgeStyle(new
					com.mikepenz.materialdrawer.holder.BadgeStyle().withTextColor(Color.RED
					)));
			AppConfig.unreadCounts.put(customReports.get(0).getId(), 1110);
		}
	}

	/**
	 * The intent carries no extras, so the activity it starts runs the update check in onCreate.
	 */
	public static Intent newIntent(Context c) {
		return new Intent(c, MainActivity.class);
	}
}
