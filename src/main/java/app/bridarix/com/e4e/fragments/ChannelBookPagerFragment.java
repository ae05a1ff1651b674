/*
 * Shows one page of a child's report for a single date and, when enabled, the comment thread
 * beneath it. onCreate turns the page number and the report's period into reportDate. onCreateView
 * then picks a layout, wires the comment panel and status views, and starts the report request,
 * plus the comment request when comments are shown. An id of -1000 on customReport routes every
 * load and send to the daily-report endpoints; any other id routes them to the custom-report
 * endpoints. populateDailyReportViews reads channelBooks and populateCustomReportViews reads
 * reports, turning each item into a card appended to mainLayout, while onDestroyView cancels
 * whichever of the four requests are still held.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.adapters.ChannelBookCommentAdapter;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.channelBook.ChannelBook;
import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;
import app.bridarix.com.e4e.models.channelBook.ChannelBookParametersList;
import app.bridarix.com.e4e.models.channelBook.ChannelBookReport;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.utils.DateUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A single pager page. Create it through newInstance so that the "Number" and "Custom_report"
 * arguments read in onCreate are present. Without arguments, reportDate stays null and
 * customReport keeps its default instance, whose id and period then drive routing and the layout
 * choice.
 */
public class ChannelBookPagerFragment extends Fragment {

    /**
     * ButterKnife fills these four fields only when the comments layout is inflated in
     * onCreateView. With the plain layout they stay null, so any code that touches send, bodyRL,
     * commentInput or commentsList must run only while showComments is true.
     */
    @BindView(R.id.send)
    ImageButton send;
    @BindView(R.id.body)
    RelativeLayout bodyRL;
    @BindView(R.id.pass)
    EditText commentInput;
    @BindView(R.id.lvComments)
    ListView commentsList;

    /**
     * context and activity both take getActivity() at the start of onCreateView. They are null
     * before that, and setBackgroundIcon and the dialog depend on them.
     */
    private Context context;
    Activity activity;
    TextView noComment;
    ProgressBar commentProgressBar;
    ProgressBar loadingProgressBar;
    TextView loadingTextView;
    Button retryButton;
    private TextView errorTextView;
    TextView noResultsTextView;
    /**
     * Set to true whenever loadDailyReport or loadCustomReport starts a request.
     */
    boolean isLoading;
    SwipyRefreshLayout swipeRefreshLayout;
    /**
     * One slot per request kind. Each slot is overwritten by the next request of that kind and
     * canceled and cleared in onDestroyView.
     */
    private Call<com.google.gson.JsonArray> commentsCall;
    private Call<com.google.gson.JsonArray> dailyReportCall;
    private Call<JsonObject> sendCommentCall;
    private Call<com.google.gson.JsonArray> customReportCall;
    /**
     * channelBooks holds the daily-report items read by populateDailyReportViews, and reports
     * holds the custom-report items read by populateCustomReportViews. Both lists are recreated
     * empty on every onCreateView, before loadReport runs.
     */
    List<ChannelBook> channelBooks;
    List<ChannelBookReport> reports;
    /**
     * Decides in onCreateView which layout is inflated, and therefore whether slidingLayout and
     * the bound comment views exist. Both populate methods test it before sizing the panel.
     */
    private boolean showComments;
    private LayoutInflater layoutInflater;
    /**
     * Starts as a fresh CustomReport. onCreate replaces it only with an argument whose id is not
     * null, and its id then decides every load and send route on this page.
     */
    CustomReport customReport = new CustomReport();
    /**
     * Computed once in onCreate by one of the DateUtils helpers. It is sent unchanged with the
     * report request, the comment requests and both comment bodies, so all of them refer to the
     * same day.
     */
    private String reportDate;
    private LinearLayout mainLayout;
    private View rootView;
    /**
     * Created in onCreateView over the comments list. It exists only when showComments is true.
     */
    ChannelBookCommentAdapter commentAdapter;
    List<ChannelBookComment> comments;
    /**
     * Present only in the comments layout. Its collapsed panel height is set when a populate
     * method runs.
     */
    private SlidingUpPanelLayout slidingLayout;
    /**
     * Built in onCreateView as a title-less, non-cancelable dialog. Both send methods show it
     * before enqueuing their request.
     */
    Dialog waitingDialog;

    /**
     * Shows the blocking dialog, then posts the body from buildCustomCommentJson together with the
     * access token. The response goes to a CommentSubmitCallback that is given this fragment, and
     * the call is kept in sendCommentCall so onDestroyView can cancel it.
     */
    private void sendCustomReportComment() {
        waitingDialog.show();
        JsonObject data = buildCustomCommentJson();

        sendCommentCall = App.getApiService().sendCustomReportComment(data, AppConfig.accessToken);
        sendCommentCall.enqueue(new CommentSubmitCallback(this));
    }

    /**
     * Follows the same order as the custom variant: show the dialog, build the body, enqueue. It
     * uses buildDailyCommentJson and hands the response to a CommentPostCallback instead.
     */
    private void sendDailyReportComment() {
        waitingDialog.show();

        JsonObject data = buildDailyCommentJson();
        sendCommentCall = App.getApiService().sendDailyReportComment(data, AppConfig.accessToken);
        sendCommentCall.enqueue(new CommentPostCallback(this));
    }

    /**
     * Routes on the same id test as loadReport and loadComments, so a comment is posted against
     * the same kind of report the page displays. When customReport is null nothing is sent and no
     * dialog appears.
     */
    void sendComment() {
        if (customReport != null) {
            if (customReport.getId() != -1000)
                sendCustomReportComment();
            else
                sendDailyReportComment();
        }
    }

    /**
     * Error layout: shows the no-results text and retry button and hides the spinner and loading
     * text. errorTextView is left as it is. hideStatusViews is the counterpart that hides the
     * retry button and all three texts.
     */
    void showErrorState() {
        noResultsTextView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
        loadingTextView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Worked example with page 3: a period of 7 uses getDateAfterWeeks(3), a period of 30 or
        // 31 uses getDateAfterMonths(3), and a period of 1 or any other value below 30 uses
        // getDateAfterDays(3). The period is read after the argument check, so an ignored argument
        // leaves the default instance's period in charge.
        if (getArguments() != null) {
            CustomReport customReportLocal = getArguments().getParcelable("Custom_report");
            // A parceled report without an id is ignored. The default instance is kept, while the
            // page number is still read below.
            if (customReportLocal != null && customReportLocal.getId() != null) {
                customReport = customReportLocal;
            }
            final int page = getArguments().getInt("Number");
            if (customReport.getPeriod() == 7) {
                reportDate = DateUtils.getDateAfterWeeks(page);

            } else if (customReport.getPeriod() >= 30) {
                reportDate = DateUtils.getDateAfterMonths(page);

            } else {
                reportDate = DateUtils.getDateAfterDays(page);
            }
        }
    }

    /**
     * Builds the page's view. context and activity must be set first because the inflater service
     * and the dialog below need them. The comments branch binds views, sets up pull-to-refresh and
     * the adapter, and starts loadComments; both branches then find the shared status views and
     * call loadReport. enqueue returns at once and results arrive later, so the views assigned
     * after loadComments are in place before any callback can reach them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        activity = getActivity();
        // Worked example: a daily page (id -1000) shows comments only while
        // AppConfig.channelBookEnabled is true. A custom page (any other id) shows them only when
        // getCommentsActive() is true, whatever the global flag says.
        showComments = (AppConfig.channelBookEnabled && customReport.getId() == -1000) ||
                (customReport.getId() != -1000 && customReport.getCommentsActive());
        if (showComments) {
            rootView = inflater.inflate(R.layout.daily_report_fragment_layout_with_comments, container, false);
            // Binding has to happen before the listeners below are set, because send and
            // commentsList are filled by this call.
            ButterKnife.bind(this, rootView);
            send.setOnClickListener(new CommentSubmitListener(this));
            // The refresh view is looked up by id rather than bound. It receives a
            // CommentsRefreshListener that holds this fragment.
            swipeRefreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swiperefresh);
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor);
            swipeRefreshLayout.setOnRefreshListener(new CommentsRefreshListener(this));
            // The adapter is handed this exact list instance, so the comments field and the
            // adapter start out with the same list.
            comments = new ArrayList<>();
            commentAdapter = new ChannelBookCommentAdapter(comments, getActivity());
            commentsList.setAdapter(commentAdapter);
            slidingLayout = rootView.findViewById(R.id.sliding_layout);
            // The comment request starts before the status views and dialog below are assigned.
            // Its result is delivered asynchronously, after this method has finished.
            loadComments();
        } else {
            rootView = inflater.inflate(R.layout.daily_report_fragment_layout, container, false);
        }
        // mainLayout exists in both layouts and is where the populate methods append every card.
        mainLayout = (LinearLayout) rootView.findViewById(R.id.main);
        // This inflater is used with a null parent for every card and row built in the populate
        // methods.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        waitingDialog = new Dialog(activity);
        waitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waitingDialog.setContentView(R.layout.dialog_waiting);
        // Non-cancelable, so back presses cannot close the dialog while a send is pending.
        waitingDialog.setCancelable(false);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        retryButton = (Button) rootView.findViewById(R.id.btnRetryloading);
        loadingTextView = (TextView) rootView.findViewById(R.id.tvLoading);
        errorTextView = (TextView) rootView.findViewById(R.id.tvErrorLoading);
        // Retry goes through a ReportRetryClickListener that holds this fragment.
        retryButton.setOnClickListener(new ReportRetryClickListener(this));
        noResultsTextView = (TextView) rootView.findViewById(R.id.tvNoResults);
        channelBooks = new ArrayList<>();
        reports = new ArrayList<>();
        // The report load runs on every onCreateView, so recreating the view refetches the report
        // into the fresh lists above.
        loadReport();

        return rootView;
    }

    /**
     * Cancels each request that is still held and clears its slot, so a later onCreateView starts
     * with empty slots. The comment list reference is dropped, and the snackbar is dismissed
     * before the superclass tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (sendCommentCall != null) {
            sendCommentCall.cancel();
            sendCommentCall = null;
        }
        if (commentsCall != null) {
            commentsCall.cancel();
            commentsCall = null;
        }
        if (dailyReportCall != null) {
            dailyReportCall.cancel();
            dailyReportCall = null;
        }
        if (customReportCall != null) {
            customReportCall.cancel();
            customReportCall = null;
        }
        if (comments != null) {
            comments = null;
        }

        SnackbarUtil.dismissSnackbar();

        super.onDestroyView();
    }

    /**
     * Lowercases and trims the question, then tests for an exact "food" or for any of the meal
     * keywords as a substring. Example: "Lunch Menu " becomes "lunch menu", which contains
     * "lunch", so the result is true; "Milk" matches nothing, so it is false. setMoodIcon uses the
     * result to choose between the two icon sets for quantity answers.
     */
    private boolean isFoodItem(String question) {
        return question.toLowerCase().trim().equals("food") ||
                question.toLowerCase().trim().contains("breakfast") ||
                question.toLowerCase().trim().contains("snack") ||
                question.toLowerCase().trim().contains("lunch") ||
                question.toLowerCase().trim().contains("dessert") ||
                question.toLowerCase().trim().contains("extra meal") ||
                question.toLowerCase().trim().contains("dessert or juice") ||
                question.toLowerCase().trim().contains("late snack") ||
                question.toLowerCase().trim().contains("الطعام") ||
                question.toLowerCase().trim().contains("meal 1") ||
                question.toLowerCase().trim().contains("meal 2") ||
                question.toLowerCase().trim().contains("meal 3");
    }

    /**
     * Marks the page as loading and requests the daily report for reportDate. The student id is
     * sent as a decimal string from its intValue, together with the access token. The response
     * goes to ChannelBookListCallback, and the call is kept for cancellation in onDestroyView.
     */
    private void loadDailyReport() {
        isLoading = true;
        dailyReportCall = App.getJsonApiService().getDailyReportJson(reportDate
                , Integer.toString(AppConfig.student.getId().intValue()), AppConfig.accessToken);
        timber.log.Timber.d("getDailyReportRetro");
        dailyReportCall.enqueue(new ChannelBookListCallback(this));
    }

    /**
     * Picks the comment endpoint with the same id rule as the other routers: -1000 loads daily
     * comments and any other id loads custom-report comments. Nothing happens when customReport is
     * null.
     */
    void loadComments() {
        if (customReport != null) {
            if (customReport.getId() != -1000) {
                loadCustomReportComments();
            } else {
                loadDailyReportComments();
            }
        }
    }

    /**
     * Picks the report endpoint by id. The custom path receives reportDate explicitly, while the
     * daily path reads the field itself.
     */
    void loadReport() {
        if (customReport != null) {
            if (customReport.getId() != -1000) {
                loadCustomReport(reportDate);
            } else {
                loadDailyReport();
            }
        }
    }

    void hideStatusViews() {
        retryButton.setVisibility(View.GONE);
        loadingTextView.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
        noResultsTextView.setVisibility(View.GONE);
    }

    /**
     * Body for a daily-report comment. The student's id serves as both studentId and senderId,
     * with senderType "STUDENT", and the date is sent under "dailyReportDate". The text comes from
     * commentInput, which exists only in the comments layout.
     */
    private JsonObject buildDailyCommentJson() {

        JsonObject data = new JsonObject();
        data.addProperty("studentId", AppConfig.student.getId());
        data.addProperty("dailyReportDate", reportDate);
        data.addProperty("senderId", AppConfig.student.getId());
        data.addProperty("senderType", "STUDENT");
        data.addProperty("comment", commentInput.getText().toString());
        return data;
    }

    /**
     * Builds, without sending, a comment object matching the daily body. postDate is stamped with
     * the current time in milliseconds, so it reflects when this method runs rather than when the
     * server stores the comment.
     */
    ChannelBookComment createComment() {
        ChannelBookComment comment = new ChannelBookComment();
        comment.setStudentId(AppConfig.student.getId());
        comment.setDailyReportDate(reportDate);
        comment.setPostDate(System.currentTimeMillis());
        comment.setSenderId(AppConfig.student.getId());
        comment.setSenderType("STUDENT");
        comment.setComment(commentInput.getText().toString());
        return comment;
    }

    /**
     * Differs from the daily body in two keys: the date goes under "reportDate", and "reportId"
     * carries the report id as a string. For example, an id of 12 is sent as "12".
     */
    private JsonObject buildCustomCommentJson() {
        JsonObject data = new JsonObject();
        data.addProperty("studentId", AppConfig.student.getId());
        data.addProperty("reportDate", reportDate);
        data.addProperty("senderId", AppConfig.student.getId());
        data.addProperty("senderType", "STUDENT");
        data.addProperty("comment", commentInput.getText().toString());
        data.addProperty("reportId", customReport.getId().toString());
        return data;
    }

    /**
     * Posts a ScrollToLatestRunnable to commentsList's message queue. It therefore runs after UI
     * work already queued, such as a pending list layout, rather than immediately.
     */
    void scrollToBottom() {
        commentsList.post(new ScrollToLatestRunnable(this));

    }

    /**
     * Walks reports in order and appends at most one card per item to mainLayout, choosing the
     * layout by the question type title; unknown titles are skipped. Answers are strings packed
     * with separators: runs of '|' split groups (only the first is shown), runs of '$' split
     * entries, and runs of '&' split an entry's fields. Index i may jump ahead by one when the
     * next item fills the right half of a two-column card. An exception anywhere ends the walk,
     * keeping the cards already added.
     */
    public void populateCustomReportViews() {

        if (showComments) {

            // 68 dp, converted to pixels for this activity, becomes the collapsed height of the
            // comment panel.
            slidingLayout.setPanelHeight(PreferenceUtils.dpToPixels(68, activity));
        }
        try {
            for (int i = 0; i < reports.size(); i++) {
                final ChannelBookReport report = reports.get(i);
                switch (report.getChannelBookQuestionType().getTitle()) {
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER_WITH_EDIT":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER": {
                        // Card for multi-answer items: the question sits at the top and each row
                        // below holds one or two entries.
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(report.getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        // Worked example: "Art$Music|extra" splits into ["Art$Music", "extra"]. A
                        // value made only of separators, such as "||", splits into an empty array,
                        // which the next check stops.
                        String[] answers = report.getAnswer().split("\\|+");
                        if (answers.length <= 0)
                            break;
                        String answersArray = answers[0];
                        // An answer that begins with '|' leaves an empty first group, and the card
                        // is dropped.
                        if (answersArray.isEmpty())
                            break;
                        String[] subAnswers = answersArray.split("\\$+");
                        if (subAnswers.length <= 0)
                            break;
                        for (int j = 0; j < subAnswers.length; j++) {
                            LinearLayout card = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_card_item_activity, null);
                            TextView text1 = (TextView) card.findViewById(R.id.text1);
                            TextView text2 = (TextView) card.findViewById(R.id.text2);
                            text1.setText(subAnswers[j]);
                            // Two entries share one row only when both are at most 14 characters.
                            // Example: ["Art", "Music", "Outdoor adventure"] gives one row with
                            // Art and Music. A second row then holds only "Outdoor adventure" (17
                            // characters), with its second column hidden and the first widened to
                            // weight 2.
                            if (j + 1 < subAnswers.length && subAnswers[j + 1].length() <= 14 && subAnswers[j].length() <= 14) {
                                j += 1;
                                text2.setText(subAnswers[j]);
                            } else {
                                card.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                ((LinearLayout) card.findViewById(R.id.LLtext1)).
                                        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                            }
                            leftContainer.addView(card);
                        }
                        // Added only after all rows are built. Each early break above leaves this
                        // card out entirely.
                        mainLayout.addView(view);
                        break;
                    }
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER":
                    case "LONG_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER": {
                        // Two-column card: the loop runs twice. The first pass fills the left half
                        // from report i, and the second fills the right half from report i + 1 or
                        // collapses it.
                        LinearLayout parent = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_food_mood_milk_card, null);
                        int j = 0;
                        LinearLayout rightLL = ((LinearLayout) parent.findViewById(R.id.RightLL));
                        while (j < 2) {
                            if (j == 0) {
                                try {
                                    TextView textQuestion = ((TextView) parent.findViewById(R.id.LeftQuestion));
                                    textQuestion.setText(report.getQuestion());
                                    TextView textLabel = ((TextView) parent.findViewById(R.id.LeftTextView));
                                    ImageView icon = ((ImageView) parent.findViewById(R.id.LeftImageView));
                                    // The expected format is mood$detail, for example "happy$Slept
                                    // well". The first part picks the icon and the optional second
                                    // part is the detail text.
                                    String[] answers = report.getAnswer().split("\\$+");

                                    boolean res = false;
                                    if (answers.length >= 2) {
                                        // setMoodIcon returns false when the first part matches
                                        // none of its known values.
                                        res = setMoodIcon(answers[0], answers[1], report.getQuestion(), icon, textLabel);
                                    } else {
                                        res = setMoodIcon(answers[0], null, report.getQuestion(), icon, textLabel);

                                    }
                                    // With no matching icon, the first two left layouts are hidden
                                    // and the third shows the raw first part as text instead.
                                    if (!res) {
                                        ((RelativeLayout) parent.findViewById(R.id.LeftFirstLayout)).setVisibility(View.GONE);
                                        ((RelativeLayout) parent.findViewById(R.id.LeftSecondLayout)).setVisibility(View.GONE);
                                        ((RelativeLayout) parent.findViewById(R.id.LeftThirdLayout)).setVisibility(View.VISIBLE);
                                        TextView text1 = (TextView) parent.findViewById(R.id.leftText1);
                                        if (answers[0] != null) {
                                            text1.setText(answers[0]);
                                        } else if (answers.length >= 2 && answers[1] != null) {
                                            text1.setText(answers[1]);
                                        }

                                    }
                                    // Only these two types get a tappable detail on the left.
                                    if (report.getChannelBookQuestionType().getTitle().equals(
                                            "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION") ||
                                            report.getChannelBookQuestionType().getTitle().equals(
                                                    "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT")) {
                                        try {
                                            // The tap is attached only when a non-blank detail
                                            // exists and an icon matched. It makes LeftIcon
                                            // visible and sets a listener built from the question
                                            // and the detail on LeftContainer.
                                            if (answers.length > 1 && !TextUtil.isBlank(answers[1]) && res) {
                                                LinearLayout container = ((LinearLayout) parent.findViewById(R.id.LeftContainer));
                                                bindAnswerClick(container, report.getQuestion(), answers[1]);
                                                ((ImageView) parent.findViewById(R.id.LeftIcon)).setVisibility(View.VISIBLE);
                                            }

                                        } catch (ArrayIndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    boolean res = false;
                                    String[] sideAnswers = null;
                                    // Only the listed one-answer types may share the card. A
                                    // following LONG_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER
                                    // item is not paired, so it gets its own card on the next pass
                                    // of the outer loop.
                                    if (i + 1 < reports.size() && (reports.get(i + 1).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER")
                                            || reports.get(i + 1).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER")
                                            || reports.get(i + 1).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")
                                            || reports.get(i + 1).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT"))) {
                                        final ChannelBookReport sideReport = reports.get(i + 1);

                                        TextView textQuestion = (TextView) parent.findViewById(R.id.RightQuestion);
                                        textQuestion.setText(sideReport.getQuestion());
                                        final TextView textLabel = (TextView) parent.findViewById(R.id.RightTextView);
                                        final ImageView iconRight = (ImageView) parent.findViewById(R.id.RightImageView);
                                        // The right half parses its item the same way as the left:
                                        // icon from the first part, raw text when no icon matches.
                                        sideAnswers = sideReport.getAnswer().split("\\$+");
                                        if (sideAnswers.length >= 2) {
                                            res = setMoodIcon(sideAnswers[0], sideAnswers[1], sideReport.getQuestion(), iconRight, textLabel);
                                        } else {
                                            res = setMoodIcon(sideAnswers[0], null, sideReport.getQuestion(), iconRight, textLabel);
                                        }
                                        if (!res) {
                                            ((RelativeLayout) parent.findViewById(R.id.RightFirstLayout)).setVisibility(View.GONE);
                                            ((RelativeLayout) parent.findViewById(R.id.RightSecondLayout)).setVisibility(View.GONE);
                                            ((RelativeLayout) parent.findViewById(R.id.RightThirdLayout)).setVisibility(View.VISIBLE);
                                            TextView text1 = (TextView) parent.findViewById(R.id.rightText1);
                                            if (sideAnswers[0] != null) {
                                                text1.setText(sideAnswers[0]);

                                            } else if (sideAnswers.length >= 2 && sideAnswers[1] != null) {
                                                text1.setText(sideAnswers[1]);

                                            }
                                        }
                                        // On the right, only WITH_TEXT_QUESTION items get the
                                        // tappable detail here.
                                        if (sideReport.getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")) {
                                            try {
                                                // When the item has no '$' part, index 1 is out of
                                                // range. The exception is caught below and the card
                                                // keeps its right half without a tap.
                                                if (!TextUtil.isBlank(sideAnswers[1]) && res) {
                                                    LinearLayout container = ((LinearLayout) parent.findViewById(R.id.RightContainer));
                                                    bindAnswerClick(container, sideReport.getQuestion(), sideAnswers[1]);
                                                    ((ImageView) parent.findViewById(R.id.RightIcon)).setVisibility(View.VISIBLE);
                                                }
                                            } catch (ArrayIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        // the next report is shown on the right side, so it is skipped
                                        i++;
                                    } else {
                                        // No partner: the right half is removed and the left is
                                        // widened to weight 2, so the single item fills the row.
                                        rightLL.setVisibility(View.GONE);
                                        ((LinearLayout) parent.findViewById(R.id.LeftLL)).
                                                setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            j++;
                        }
                        // Added whether or not a half failed, because each pass has its own catch.
                        mainLayout.addView(parent);
                        break;
                    }
                    case "SINGLE_SHORT_TEXT_ONE_VIEW_SELECTED":
                    case "MULTI_SHORT_TEXT_ONE_VIEW_SELECTED": {
                        // Worked example: for SINGLE, "3&Apples" shows "3) Apples  "; for MULTI,
                        // "3&Apples&Red" shows "3) Apples Red". Entries "0&0" and "0&00" are
                        // skipped. A non-empty answer always breaks at the end of this block, and
                        // only an empty one continues into the next case.
                        if (!report.getAnswer().isEmpty()) {
                            LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);


                            final TextView question = (TextView) view.findViewById(R.id.question);
                            question.setText(report.getQuestion());
                            LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                            String[] answers = report.getAnswer().split("\\$+");
                            // Stays true until a row is added. When every entry is skipped, the
                            // card never reaches mainLayout.
                            boolean isNULL = true;
                            for (int j = 0; j < answers.length; j++) {
                                LinearLayout card = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_card_item_activity, null);
                                TextView text1 = (TextView) card.findViewById(R.id.text1);
                                TextView text2 = (TextView) card.findViewById(R.id.text2);
                                // The two zero checks read index 1, so each entry needs at least
                                // one '&'; otherwise the exception ends the whole walk. MULTI
                                // entries also need a third field.
                                final String[] multiAnswer = answers[j].split("\\&+");
                                if (multiAnswer[0].trim().toLowerCase().equals("0") && multiAnswer[1].trim().toLowerCase().equals("0"))
                                    continue;
                                if (multiAnswer[0].trim().toLowerCase().equals("0") && multiAnswer[1].trim().toLowerCase().equals("00"))
                                    continue;
                                text1.setText(multiAnswer[0] + ") " + multiAnswer[1] + " " + (report.getChannelBookQuestionType().getTitle().equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED")
                                        ? multiAnswer[2] : " "));
                                // The loop below advances the shared j, so entries it consumes,
                                // including skipped zero pairs, are not visited again by the outer
                                // loop. Example: ["1&a", "0&0", "2&b"] produces one row with "1)
                                // a" and "2) b".
                                boolean done = false;
                                // the second column takes the next non-empty answer
                                while (j < answers.length - 1) {
                                    j++;
                                    final String[] nextMultiAnswer = answers[j].split("\\&+");
                                    if (nextMultiAnswer[0].trim().toLowerCase().equals("0") && nextMultiAnswer[1].trim().toLowerCase().equals("0"))
                                        continue;
                                    text2.setText(nextMultiAnswer[0] + ") " + nextMultiAnswer[1] + " " + (report.getChannelBookQuestionType().getTitle().equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED")
                                            ? nextMultiAnswer[2] : " "));
                                    done = true;
                                    break;
                                }
                                // Nothing left to pair with: the second column is hidden and the
                                // first widened to weight 2.
                                if (!done) {
                                    card.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                    ((LinearLayout) card.findViewById(R.id.LLtext1)).
                                            setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));

                                }

                                leftContainer.addView(card);
                                isNULL = false;
                            }
                            if (!isNULL)
                                mainLayout.addView(view);


                            break;
                        }
                    }
                    // an empty answer falls through to the plain card
                    case "TEXT_QUESTION":
                    case "LONG_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTISELECT_ANSWER_WITH_TEXT_QUESTION": {
                        // Plain card: one row per entry of the first '|' group, with no numbering.
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(report.getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        // A null answer ends the case before the card is added.
                        if (report.getAnswer() == null)
                            break;
                        String[] answers = report.getAnswer().split("\\|+");
                        if (answers.length <= 0)
                            break;
                        String[] subAnswers = answers[0].split("\\$+");
                        if (subAnswers.length <= 0)
                            break;
                        // A single blank entry, which is what an empty answer produces, ends the
                        // case here without adding the card. Empty answers falling through from
                        // the case above are dropped this way.
                        if (subAnswers.length == 1 && TextUtil.isBlank(subAnswers[0])) {
                            break;
                        }
                        // Once past the checks, every entry gets its own row, including blank ones
                        // when there are several entries.
                        for (String subAnswer : subAnswers) {
                            RelativeLayout card = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main, null);
                            TextView text1 = (TextView) card.findViewById(R.id.text);
                            text1.setText(subAnswer);
                            leftContainer.addView(card);
                        }
                        mainLayout.addView(view);
                        break;
                    }
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_EN":
                    case "DROPDOWN_MENU_ONE_VIEW_SELECTED_EN": {
                        LinearLayout view = null;
                        // English numbered card: each entry "label&number" becomes a row showing
                        // the label and the number.
                        view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(report.getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        if (report.getAnswer() == null)
                            break;
                        String[] answers = report.getAnswer().split("\\|+");
                        if (answers.length <= 0)
                            break;
                        String[] subAnswers = answers[0].split("\\$+");
                        if (subAnswers.length <= 0)
                            break;

                        if (subAnswers.length == 1 && TextUtil.isBlank(subAnswers[0])) {
                            break;
                        }

                        // Worked example: "Rice&2$Soup&1$0&3" gives rows Rice/2 and Soup/1. "0&3"
                        // is skipped because its first field is "0", and blank entries are skipped
                        // before parsing.
                        boolean hasAnswers = false;
                        for (int j = 0; j < subAnswers.length; j++) {
                            if (TextUtil.isBlank(subAnswers[j])) {
                                continue;
                            }
                            RelativeLayout card = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                            final String[] multiSubAnswers = subAnswers[j].split("\\&+");

                            // An entry without '&' has no index 1. The resulting exception is
                            // caught and that entry is skipped, as is one with a blank field.
                            try {
                                if (multiSubAnswers.length <= 0 && multiSubAnswers.length >= 2
                                        || TextUtil.isBlank(multiSubAnswers[0]) || TextUtil.isBlank(multiSubAnswers[1])
                                        || multiSubAnswers[0].equals("0")) {
                                    continue;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            TextView text1 = (TextView) card.findViewById(R.id.text);
                            TextView number = (TextView) card.findViewById(R.id.number);
                            text1.setText(multiSubAnswers[0]);
                            number.setText(multiSubAnswers[1]);
                            leftContainer.addView(card);

                            hasAnswers = true;
                        }
                        // The card is added only when at least one row was kept.
                        if (hasAnswers) {
                            mainLayout.addView(view);
                            break;
                        }
                        break;
                    }
                    case "DROPDOWN_MENU_ONE_VIEW_SELECTED_AR":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_AR": {

                        // Right-to-left variant: the same parsing, with the _ar row layout.
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(report.getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        if (report.getAnswer() == null)
                            break;
                        String[] answers = report.getAnswer().split("\\|+");
                        if (answers.length <= 0)
                            break;
                        String[] subAnswers = answers[0].split("\\$+");
                        if (subAnswers.length <= 0)
                            break;
                        if (subAnswers.length == 1 && TextUtil.isBlank(subAnswers[0])) {
                            break;
                        }

                        for (int j = 0; j < subAnswers.length; j++) {
                            boolean b = TextUtil.isBlank(subAnswers[j]);
                            if (b)
                                continue;
                            RelativeLayout card = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main_with_number_ar, null);
                            final String[] multiSubAnswers = subAnswers[j].split("\\&+");

                            // Entries with fewer than two fields, a blank field, or a first field
                            // of "0" are skipped without an exception.
                            if (multiSubAnswers.length < 2 ||
                                    TextUtil.isBlank(multiSubAnswers[0]) || TextUtil.isBlank(multiSubAnswers[1])
                                    || multiSubAnswers[0].equals("0")) {
                                continue;
                            }
                            TextView text1 = (TextView) card.findViewById(R.id.text);
                            TextView number = (TextView) card.findViewById(R.id.number);
                            text1.setText(multiSubAnswers[0]);
                            number.setText(multiSubAnswers[1]);
                            leftContainer.addView(card);

                        }
                        // The card is added once the blank checks pass, whether or not any row
                        // survived the loop.
                        mainLayout.addView(view);
                        break;
                    }
                    case "SHORT_HELPER_TEXT_QUESTION": {
                        // Pairs '$' entries with the parameter list by index and puts two entries
                        // in each row. Example: parameters "From" and "To" with "09:00$10:30" give
                        // "From 09:00  To 10:30"; parameters "hours" and "minutes" with "1$30"
                        // give "1 hours  ,  30 minutes".
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(report.getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        String[] answers = report.getAnswer().split("\\$+");
                        boolean isNULL = true;
                        for (int j = 0; j < answers.length; j++) {
                            RelativeLayout card = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_naptime, null);
                            TextView text1 = (TextView) card.findViewById(R.id.text);

                            // With an empty parameter list every entry is skipped, so no card is
                            // added.
                            if (report.getChannelBookParametersList().size() == 0)
                                continue;

                            // get(j) needs a parameter for each answer index. A shorter list
                            // throws, and the outer catch ends the whole walk.
                            ChannelBookParametersList p = report.getChannelBookParametersList().get(j);

                            // A final unpaired entry falls to the else branch and shows only with
                            // its own parameter.
                            if (j + 1 < answers.length) {
                                // a pair of zero values is skipped
                                if (answers[j].toLowerCase().trim().equals("0") && answers[j + 1].toLowerCase().trim().equals("0")) {
                                    j++;
                                    continue;
                                }

                                // When the first parameter reads "from" or "to" in any case,
                                // labels come before values; otherwise values come before their
                                // units.
                                String value = p.getValue().trim().toLowerCase();
                                if (value.equals("from") || value.equals("to")) {

                                    text1.setText(p.getValue() + " " + answers[j] + "  " + report.getChannelBookParametersList().get(
                                            j + 1).getValue() + " " + answers[j + 1]);
                                } else {
                                    text1.setText(answers[j] + " " + p.getValue() + "  ,  " + answers[j + 1] + " " + report.getChannelBookParametersList().get(
                                            j + 1).getValue());
                                }
                                // Together with the loop's own increment, this moves past both
                                // entries of the pair.
                                j++;
                            } else {
                                text1.setText(answers[j] + " " + p.getValue());
                            }

                            leftContainer.addView(card);
                            isNULL = false;

                        }
                        if (!isNULL)
                            mainLayout.addView(view);
                        break;
                    }
                    case "CONSTANT_SHORT_HELPER_TEXT_QUESTION": {
                        // Two answers per row, each with the parameter value at the same index.
                        // Example: three entries fill one row with entries 0 and 1, then a second
                        // row with entry 2 and its right half hidden.
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(report.getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        // Split on runs of '$', unlike the daily variant, which splits on exactly
                        // "$$".
                        String[] answers = report.getAnswer().split("\\$+");
                        for (int j = 0; j < answers.length; j++) {
                            LinearLayout card = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_card_item_hygiene, null);
                            TextView answerTextView = (TextView) card.findViewById(R.id.answerTextView);
                            TextView value = (TextView) card.findViewById(R.id.value);

                            TextView answerTextView2 = (TextView) card.findViewById(R.id.answerTextView2);
                            TextView value2 = (TextView) card.findViewById(R.id.value2);

                            answerTextView.setText(answers[j]);
                            try {
                                value.setText(report.getChannelBookParametersList().get(j).getValue());
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            // This extra increment plus the loop's own one consume two entries per
                            // row.
                            j++;
                            // The right half needs a parameter at index j as well. A missing one
                            // throws, and the outer catch ends the walk.
                            if (j < answers.length) {
                                answerTextView2.setText(answers[j]);
                                value2.setText(report.getChannelBookParametersList().get(j).getValue());

                            } else {
                                card.findViewById(R.id.RightLL).setVisibility(View.GONE);
                                ((LinearLayout) card.findViewById(R.id.LeftLL)).
                                        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                            }
                            leftContainer.addView(card);
                        }
                        // Added unconditionally, even when the answer produced no rows.
                        mainLayout.addView(view);
                        break;
                    }
                    // Items whose title is the literal "whatever" get the numbered row layout,
                    // with only the text set and the number left as the layout has it.
                    case "whatever": {
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(report.getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        if (report.getAnswer() == null)
                            break;
                        String[] answers = report.getAnswer().split("\\|+");
                        if (answers.length <= 0)
                            break;
                        String[] subAnswers = answers[0].split("\\$+");
                        if (subAnswers.length <= 0)
                            break;
                        if (subAnswers.length == 1 && TextUtil.isBlank(subAnswers[0])) {
                            break;
                        }

                        for (int j = 0; j < subAnswers.length; j++) {
                            RelativeLayout card = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                            TextView text1 = (TextView) card.findViewById(R.id.text);
                            text1.setText(subAnswers[j]);
                            leftContainer.addView(card);
                        }

                        mainLayout.addView(view);
                        break;
                    }
                    // Unlisted titles produce no card and do not stop the walk.
                    default:
                        break;

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cards the same way as populateCustomReportViews, but from channelBooks.
     * Differences: the plain-card case also accepts
     * SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER, the two helper types split entries on
     * exactly "$$", the right half of a mood card taps for both WITH_ types, and the zero checks
     * differ slightly. An exception ends the walk and keeps the cards already added.
     */
    public void populateDailyReportViews() {

        if (showComments) {

            // The same 68 dp panel height, applied only when the comments layout with its sliding
            // panel exists.
            slidingLayout.setPanelHeight(PreferenceUtils.dpToPixels(68, activity));
        }
        try {
            for (int i = 0; i < channelBooks.size(); i++) {
                switch (channelBooks.get(i).getChannelBookQuestionType().getTitle()) {
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER_WITH_EDIT":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER": {
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(channelBooks.get(i).getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        // Worked example: "Painting$Reading|x" keeps only "Painting$Reading". A
                        // value made only of '|' gives an empty array and no card.
                        String[] answers = channelBooks.get(i).getAnswer().split("\\|+");
                        if (answers.length <= 0)
                            break;
                        String answersArray = answers[0];
                        if (answersArray.isEmpty())
                            break;
                        String[] subAnswers = answersArray.split("\\$+");
                        if (subAnswers.length <= 0)
                            break;
                        for (int j = 0; j < subAnswers.length; j++) {
                            LinearLayout card = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_card_item_activity, null);
                            TextView text1 = (TextView) card.findViewById(R.id.text1);
                            TextView text2 = (TextView) card.findViewById(R.id.text2);
                            text1.setText(subAnswers[j]);
                            // The same 14-character pairing rule: two short entries share a row,
                            // and a long one takes the row alone at weight 2.
                            if (j + 1 < subAnswers.length && subAnswers[j + 1].length() <= 14 && subAnswers[j].length() <= 14) {
                                j += 1;
                                text2.setText(subAnswers[j]);
                            } else {
                                card.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                ((LinearLayout) card.findViewById(R.id.LLtext1)).
                                        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                            }
                            leftContainer.addView(card);
                        }
                        mainLayout.addView(view);
                        break;
                    }
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER":
                    case "LONG_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER": {
                        LinearLayout parent = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_food_mood_milk_card, null);
                        LinearLayout rightLL = ((LinearLayout) parent.findViewById(R.id.RightLL));


                        // Two passes: pass 0 fills the left from item i, and pass 1 fills the
                        // right from item i + 1 or hides it.
                        for (int j = 0; j < 2; j++) {
                            if (j == 0) {
                                try {
                                    TextView textQuestion = ((TextView) parent.findViewById(R.id.LeftQuestion));
                                    textQuestion.setText(channelBooks.get(i).getQuestion());
                                    TextView textLabel = ((TextView) parent.findViewById(R.id.LeftTextView));
                                    ImageView icon = ((ImageView) parent.findViewById(R.id.LeftImageView));
                                    // Format mood$detail. For example, "sleepy$Napped early" gives
                                    // the sleepy icon, and the detail can be tapped for the two
                                    // WITH_ types.
                                    String[] answers = channelBooks.get(i).getAnswer().split("\\$+");

                                    boolean res = false;
                                    if (answers.length >= 2) {
                                        res = setMoodIcon(answers[0], answers[1], channelBooks.get(i).getQuestion(), icon, textLabel);
                                    } else {
                                        res = setMoodIcon(answers[0], null, channelBooks.get(i).getQuestion(), icon, textLabel);

                                    }

                                    // An unrecognised first part swaps the icon layouts for the
                                    // plain text layout showing that part.
                                    if (!res) {
                                        ((RelativeLayout) parent.findViewById(R.id.LeftFirstLayout)).setVisibility(View.GONE);
                                        ((RelativeLayout) parent.findViewById(R.id.LeftSecondLayout)).setVisibility(View.GONE);
                                        ((RelativeLayout) parent.findViewById(R.id.LeftThirdLayout)).setVisibility(View.VISIBLE);
                                        TextView text1 = (TextView) parent.findViewById(R.id.leftText1);
                                        if (answers[0] != null) {
                                            text1.setText(answers[0]);
                                        } else if (answers.length >= 2 && answers[1] != null) {
                                            text1.setText(answers[1]);
                                        }

                                    }
                                    // The left tap is attached for WITH_TEXT_QUESTION and
                                    // WITH_EDIT items that have a non-blank detail and a matched
                                    // icon.
                                    if (channelBooks.get(i).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION") ||
                                            channelBooks.get(i).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT")) {
                                        try {
                                            if (answers.length > 1 && !TextUtil.isBlank(answers[1]) && res) {
                                                LinearLayout container = ((LinearLayout) parent.findViewById(R.id.LeftContainer));
                                                bindAnswerClick(container, channelBooks.get(i).getQuestion(), answers[1]);
                                                ((ImageView) parent.findViewById(R.id.LeftIcon)).setVisibility(View.VISIBLE);
                                            }
                                        } catch (ArrayIndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }


                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    boolean res = false;
                                    String[] sideAnswers = null;
                                    // A following item of one of these one-answer types is drawn
                                    // on the right half. Anything else, including LONG_TEXT
                                    // one-answer items, keeps its own card.
                                    if (i + 1 < channelBooks.size() && (channelBooks.get(i + 1).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER")
                                            || channelBooks.get(i + 1).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER")
                                            || channelBooks.get(i + 1).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")
                                            || channelBooks.get(i + 1).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT"))) {

                                        TextView textQuestion = (TextView) parent.findViewById(R.id.RightQuestion);
                                        textQuestion.setText(channelBooks.get(i + 1).getQuestion());
                                        TextView textLabel = (TextView) parent.findViewById(R.id.RightTextView);
                                        ImageView icon = (ImageView) parent.findViewById(R.id.RightImageView);

                                        // The partner's answer is parsed like the left one. Its
                                        // question text is already set on RightQuestion.
                                        sideAnswers = channelBooks.get(i + 1).getAnswer().split("\\$+");

                                        if (sideAnswers.length >= 2) {
                                            res = setMoodIcon(sideAnswers[0], sideAnswers[1], channelBooks.get(i + 1).getQuestion(), icon, textLabel);
                                        } else {
                                            res = setMoodIcon(sideAnswers[0], null, channelBooks.get(i + 1).getQuestion(), icon, textLabel);
                                        }

                                        if (!res) {
                                            ((RelativeLayout) parent.findViewById(R.id.RightFirstLayout)).setVisibility(View.GONE);
                                            ((RelativeLayout) parent.findViewById(R.id.RightSecondLayout)).setVisibility(View.GONE);
                                            ((RelativeLayout) parent.findViewById(R.id.RightThirdLayout)).setVisibility(View.VISIBLE);
                                            TextView text1 = (TextView) parent.findViewById(R.id.rightText1);
                                            if (sideAnswers[0] != null) {
                                                text1.setText(sideAnswers[0]);

                                            } else if (sideAnswers.length >= 2 && sideAnswers[1] != null) {
                                                text1.setText(sideAnswers[1]);

                                            }

                                        }
                                        // The partner's title decides whether the right half gets
                                        // a tappable detail.
                                        String sideTitle = channelBooks.get(i + 1).getChannelBookQuestionType().getTitle();

                                        // Both WITH_ types tap on the right here. The length check
                                        // avoids an out-of-range read when there is no detail
                                        // part.
                                        if (sideTitle.equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION") ||
                                                sideTitle.equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT")) {

                                            try {
                                                if (sideAnswers.length > 1 && !TextUtil.isBlank(sideAnswers[1]) && res) {
                                                    LinearLayout container = ((LinearLayout) parent.findViewById(R.id.RightContainer));
                                                    bindAnswerClick(container, channelBooks.get(i + 1).getQuestion(), sideAnswers[1]);
                                                    ((ImageView) parent.findViewById(R.id.RightIcon)).setVisibility(View.VISIBLE);

                                                }
                                            } catch (ArrayIndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }

                                        } else if (sideTitle.equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")) {
                                            ImageView textIcon = (ImageView) parent.findViewById(R.id.RightIcon);
                                            TextView body = (TextView) parent.findViewById(R.id.RightTextBody);
                                            textIcon.setVisibility(View.GONE);
                                            body.setText(sideAnswers[1]);
                                            icon.setVisibility(View.GONE);
                                        }
                                        // the next report is shown on the right side, so it is skipped
                                        i++;

                                    } else {
                                        // No suitable partner: the right half is removed and the
                                        // left half fills the row at weight 2.
                                        rightLL.setVisibility(View.GONE);
                                        ((LinearLayout) parent.findViewById(R.id.LeftLL)).
                                                setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        // Added after both passes. The per-pass catches keep one failing half from
                        // dropping the card.
                        mainLayout.addView(parent);
                        break;
                    }
                    case "SINGLE_SHORT_TEXT_ONE_VIEW_SELECTED":
                    case "MULTI_SHORT_TEXT_ONE_VIEW_SELECTED": {
                        // Same entry format as the custom version, e.g. "2&Juice" shows "2) Juice
                        // ". A non-empty answer breaks at the end of the block, and an empty one
                        // continues into the plain-card case below.
                        if (!channelBooks.get(i).getAnswer().isEmpty()) {
                            LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                            final TextView question = (TextView) view.findViewById(R.id.question);
                            question.setText(channelBooks.get(i).getQuestion());
                            LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                            String[] answers = channelBooks.get(i).getAnswer().split("\\$+");
                            boolean isNULL = true;
                            for (int j = 0; j < answers.length; j++) {
                                LinearLayout card = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_card_item_activity, null);
                                TextView text1 = (TextView) card.findViewById(R.id.text1);
                                TextView text2 = (TextView) card.findViewById(R.id.text2);
                                final String[] multiAnswer = answers[j].split("\\&+");
                                // In this copy the outer check skips only "0&0", while the inner
                                // search below also skips "0&00". A "0&00" entry can therefore
                                // still start a row here.
                                if (multiAnswer[0].trim().toLowerCase().equals("0") && multiAnswer[1].trim().toLowerCase().equals("0"))
                                    continue;
                                text1.setText(multiAnswer[0] + ") " + multiAnswer[1] + " " + (channelBooks.get(i).getChannelBookQuestionType().getTitle().equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED")
                                        ? multiAnswer[2] : " "));
                                // The inner search moves the shared j. For example, ["1&a", "0&0",
                                // "2&b"] yields a single row pairing "1) a" with "2) b".
                                boolean done = false;
                                // the second column takes the next non-empty answer
                                while (j < answers.length - 1) {
                                    j++;
                                    final String[] nextMultiAnswer = answers[j].split("\\&+");
                                    if (nextMultiAnswer[0].trim().toLowerCase().equals("0") && nextMultiAnswer[1].trim().toLowerCase().equals("0"))
                                        continue;
                                    if (nextMultiAnswer[0].trim().toLowerCase().equals("0") && nextMultiAnswer[1].trim().toLowerCase().equals("00"))
                                        continue;
                                    text2.setText(nextMultiAnswer[0] + ") " + nextMultiAnswer[1] + " " + (channelBooks.get(i).getChannelBookQuestionType().getTitle().equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED")
                                            ? nextMultiAnswer[2] : " "));
                                    done = true;
                                    break;
                                }
                                if (!done) {
                                    card.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                    ((LinearLayout) card.findViewById(R.id.LLtext1)).
                                            setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));

                                }

                                leftContainer.addView(card);
                                isNULL = false;
                            }
                            if (!isNULL)
                                mainLayout.addView(view);

                            break;
                        }
                    }
                    // an empty answer falls through to the plain card
                    case "TEXT_QUESTION":
                    // The daily plain-card case accepts this extra type, which the custom version
                    // does not list.
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER":
                    case "LONG_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTISELECT_ANSWER_WITH_TEXT_QUESTION": {
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(channelBooks.get(i).getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        // Null ends the case without a card. An empty or all-blank answer is
                        // stopped by the checks below.
                        if (channelBooks.get(i).getAnswer() == null)
                            break;
                        String[] answers = channelBooks.get(i).getAnswer().split("\\|+");
                        if (answers.length <= 0)
                            break;
                        String[] subAnswers = answers[0].split("\\$+");
                        if (subAnswers.length <= 0)
                            break;
                        if (subAnswers.length == 1 && TextUtil.isBlank(subAnswers[0])) {
                            break;
                        }
                        for (String subAnswer : subAnswers) {
                            RelativeLayout card = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main, null);
                            TextView text1 = (TextView) card.findViewById(R.id.text);
                            text1.setText(subAnswer);
                            leftContainer.addView(card);
                        }

                        mainLayout.addView(view);
                        break;
                    }
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_EN":
                    case "DROPDOWN_MENU_ONE_VIEW_SELECTED_EN": {
                        LinearLayout view = null;
                        view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(channelBooks.get(i).getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        if (channelBooks.get(i).getAnswer() == null)
                            break;
                        String[] answers = channelBooks.get(i).getAnswer().split("\\|+");
                        if (answers.length <= 0)
                            break;
                        String[] subAnswers = answers[0].split("\\$+");
                        if (subAnswers.length <= 0)
                            break;
                        if (subAnswers.length == 1 && TextUtil.isBlank(subAnswers[0])) {
                            break;
                        }
                        // Rows are kept only for entries with two non-blank fields whose first
                        // field is not "0". The card is added only when at least one row was kept.
                        boolean hasAnswers = false;
                        for (int j = 0; j < subAnswers.length; j++) {
                            if (TextUtil.isBlank(subAnswers[j])) {
                                continue;
                            }
                            RelativeLayout card = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                            // An entry without '&' throws on index 1 in the check below, and the
                            // catch skips it.
                            final String[] multiSubAnswers = subAnswers[j].split("\\&+");
                            try {
                                if (multiSubAnswers.length <= 0 && multiSubAnswers.length >= 2 || TextUtil.isBlank(multiSubAnswers[0]) || TextUtil.isBlank(multiSubAnswers[1])
                                        || multiSubAnswers[0].equals("0")) {
                                    continue;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            TextView text1 = (TextView) card.findViewById(R.id.text);
                            TextView number = (TextView) card.findViewById(R.id.number);
                            text1.setText(multiSubAnswers[0]);
                            number.setText(multiSubAnswers[1]);
                            leftContainer.addView(card);
                            hasAnswers = true;

                        }
                        if (hasAnswers)
                            mainLayout.addView(view);
                        break;
                    }
                    case "DROPDOWN_MENU_ONE_VIEW_SELECTED_AR":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_AR": {

                        // Right-to-left numbered card with the same parsing as the English one,
                        // using the _ar row layout.
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(channelBooks.get(i).getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        if (channelBooks.get(i).getAnswer() == null)
                            break;
                        String[] answers = channelBooks.get(i).getAnswer().split("\\|+");
                        if (answers.length <= 0)
                            break;
                        String[] subAnswers = answers[0].split("\\$+");
                        if (subAnswers.length <= 0)
                            break;
                        if (subAnswers.length == 1 && TextUtil.isBlank(subAnswers[0])) {
                            break;
                        }

                        for (int j = 0; j < subAnswers.length; j++) {

                            boolean b = TextUtil.isBlank(subAnswers[j]);
                            if (b)
                                continue;
                            RelativeLayout card = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main_with_number_ar, null);
                            final String[] multiSubAnswers = subAnswers[j].split("\\&+");
                            // The length test comes first, so an entry without '&' is skipped
                            // rather than throwing.
                            if (multiSubAnswers.length < 2 ||
                                    TextUtil.isBlank(multiSubAnswers[0]) || TextUtil.isBlank(multiSubAnswers[1])
                                    || multiSubAnswers[0].equals("0")) {
                                continue;
                            }
                            TextView text1 = (TextView) card.findViewById(R.id.text);
                            TextView number = (TextView) card.findViewById(R.id.number);
                            text1.setText(multiSubAnswers[0]);
                            number.setText(multiSubAnswers[1]);
                            leftContainer.addView(card);

                        }
                        // Added once the blank checks pass, even if every row was skipped.
                        mainLayout.addView(view);
                        break;
                    }
                    case "SHORT_HELPER_TEXT_QUESTION": {
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(channelBooks.get(i).getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        // Splits on exactly "$$": "2$$30" gives ["2", "30"], while a lone '$'
                        // stays inside an entry. The custom version splits on runs of '$'.
                        String[] answers = channelBooks.get(i).getAnswer().split("\\$\\$");
                        boolean isNULL = true;
                        for (int j = 0; j < answers.length; j++) {
                            RelativeLayout card = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_naptime, null);
                            TextView text1 = (TextView) card.findViewById(R.id.text);

                            // Read before the pair checks, so the parameter list must have an item
                            // for every answer index. Otherwise the exception ends the walk.
                            ChannelBookParametersList p = channelBooks.get(i).getChannelBookParametersList().get(j);

                            if (j + 1 < answers.length) {

                                // An entry counts as present unless it is "0" or blank after
                                // trimming. Example with parameters hours and minutes: "2$$0"
                                // shows "2 hours", "0$$45" shows "45 minutes", and "0$$0" is
                                // skipped.
                                boolean from = answers[j].toLowerCase().trim().equals("0") || answers[j].toLowerCase().trim().isEmpty() ? false : true;
                                boolean to = answers[j + 1].toLowerCase().trim().equals("0") || answers[j + 1].toLowerCase().trim().isEmpty() ? false : true;

                                // a pair without values is skipped
                                if (!from && !to) {
                                    j++;
                                    continue;
                                }

                                String value = p.getValue().trim().toLowerCase();
                                // With "from"/"to" labels, both sides are printed whatever the
                                // presence flags say, e.g. "From 9  To 0".
                                if (value.equals("from") || value.equals("to")) {

                                    text1.setText(p.getValue() + " " + answers[j] + "  " + channelBooks.get(i).getChannelBookParametersList().get(
                                            j + 1).getValue() + " " + answers[j + 1]);
                                } else {
                                    if (from && to) {
                                        text1.setText(answers[j] + " " + p.getValue() + "  ,  " + answers[j + 1] + " " + channelBooks.get(i).getChannelBookParametersList().get(
                                                j + 1).getValue());

                                    } else if (from) {
                                        text1.setText(answers[j] + " " + p.getValue());

                                    } else if (to) {
                                        text1.setText(answers[j + 1] + " " + channelBooks.get(i).getChannelBookParametersList().get(
                                                j + 1).getValue());

                                    }

                                }

                                // Skips the second entry of the pair, which was already shown.
                                j++;
                            } else {
                                text1.setText(answers[j] + " " + p.getValue());
                            }
                            leftContainer.addView(card);
                            isNULL = false;
                        }
                        if (!isNULL)
                            mainLayout.addView(view);
                        break;
                    }
                    case "CONSTANT_SHORT_HELPER_TEXT_QUESTION": {
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);

                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(channelBooks.get(i).getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        // Also split on exactly "$$". Entries are then taken two per row with
                        // their parameter values.
                        String[] answers = channelBooks.get(i).getAnswer().split("\\$\\$");
                        // Starts false and turns true once the first row is added. The card is
                        // added only when it is true.
                        boolean isNULL = false;
                        for (int j = 0; j < answers.length; j++) {
                            LinearLayout card = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_card_item_hygiene, null);
                            TextView answerTextView = (TextView) card.findViewById(R.id.answerTextView);
                            TextView value = (TextView) card.findViewById(R.id.value);

                            TextView answerTextView2 = (TextView) card.findViewById(R.id.answerTextView2);
                            TextView value2 = (TextView) card.findViewById(R.id.value2);

                            answerTextView.setText(answers[j]);
                            try {
                                value.setText(channelBooks.get(i).getChannelBookParametersList().get(j).getValue());
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            // The second increment takes the next entry for the right half, or
                            // leads to hiding it when none is left.
                            j++;
                            if (j < answers.length) {
                                answerTextView2.setText(answers[j]);
                                value2.setText(channelBooks.get(i).getChannelBookParametersList().get(j).getValue());

                            } else {
                                card.findViewById(R.id.RightLL).setVisibility(View.GONE);
                                ((LinearLayout) card.findViewById(R.id.LeftLL)).
                                        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                            }
                            leftContainer.addView(card);
                            isNULL = true;
                        }
                        // An answer that yields no entries adds no card.
                        if (isNULL)
                            mainLayout.addView(view);
                        break;
                    }
                    // The literal "whatever" title gets numbered rows with only the text filled,
                    // the same as in the custom walk.
                    case "whatever": {
                        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);
                        final TextView question = (TextView) view.findViewById(R.id.question);
                        question.setText(channelBooks.get(i).getQuestion());
                        LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.LeftContainer);
                        if (channelBooks.get(i).getAnswer() == null)
                            break;
                        String[] answers = channelBooks.get(i).getAnswer().split("\\|+");
                        if (answers.length <= 0)
                            break;
                        String[] subAnswers = answers[0].split("\\$+");
                        if (subAnswers.length <= 0)
                            break;
                        if (subAnswers.length == 1 && TextUtil.isBlank(subAnswers[0])) {
                            break;
                        }
                        for (int j = 0; j < subAnswers.length; j++) {
                            RelativeLayout card = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                            TextView text1 = (TextView) card.findViewById(R.id.text);
                            text1.setText(subAnswers[j]);
                            leftContainer.addView(card);
                        }

                        mainLayout.addView(view);
                        break;
                    }
                    default:
                        break;

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests comments for reportDate, the student id as a decimal string and the report id as a
     * string. The response goes to ChannelBookCommentsCallback, and the call is kept in
     * commentsCall for cancellation.
     */
    public void loadCustomReportComments() {
        commentsCall = App.getJsonApiService().getCustomReportComments(reportDate
                , Integer.toString(AppConfig.student.getId().intValue()), customReport.getId().toString(), AppConfig.accessToken);
        timber.log.Timber.d("getCustomReportCommentsJSON");
        commentsCall.enqueue(new ChannelBookCommentsCallback(this));
    }

    /**
     * Daily comments use the same date and student id but no report id. The response goes to
     * CommentsCallback in the same commentsCall slot.
     */
    public void loadDailyReportComments() {
        commentsCall = App.getJsonApiService().getDailyReportComments(reportDate
                , Integer.toString(AppConfig.student.getId().intValue()), AppConfig.accessToken);
        timber.log.Timber.d("getDailyReportCommentsJSON");
        commentsCall.enqueue(new CommentsCallback(this));
    }

    /**
     * The keys written here must match those read in onCreate. A customReport passed as null, or
     * one with a null id, leaves the page on the default instance.
     */
    public static Fragment newInstance(int page, CustomReport customReport) {
        Fragment fragment = new ChannelBookPagerFragment();
        Bundle args = new Bundle();
        args.putInt("Number", page);
        args.putParcelable("Custom_report", customReport);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the container's click listener to one built from this fragment, the question and the
     * detail, replacing any earlier listener.
     */
    public void bindAnswerClick(LinearLayout answerContainer, String question, String answer) {
        answerContainer.setOnClickListener(new InfoDialogClickListener(this, question, answer));
    }

    /**
     * Checks the first answer part against a fixed list, top to bottom, and the first match wins.
     * English words are lowercased and trimmed before comparison, while each alternative spelling
     * must match exactly without trimming. On a match, the icon's background is set and true is
     * returned; with no match, nothing changes and false is returned, so callers show the raw text
     * instead.
     */
    public boolean setMoodIcon(String mood, String reaction, String question, ImageView icon, TextView textLabel) {
        // Example: " Happy " lowercases and trims to "happy", which matches the first check and
        // uses mod_happy.
        if (mood.toLowerCase().trim().equals("happy") || mood.equals("سعيد")) {
            setBackgroundIcon(icon, R.drawable.mod_happy);
        } else if (mood.toLowerCase().trim().equals("sad") || mood.equals("حزين")) {
            setBackgroundIcon(icon, R.drawable.mod_sad);
        } else if (mood.toLowerCase().trim().equals("crying") || mood.equals("يبكى")) {
            setBackgroundIcon(icon, R.drawable.mod_crying);
        } else if (mood.toLowerCase().trim().equals("sick") || mood.equals("مريض")) {
            setBackgroundIcon(icon, R.drawable.mod_sick);

        } else if (mood.toLowerCase().trim().equals("cheerful") || mood.equals("مرح")) {
            setBackgroundIcon(icon, R.drawable.mod_cheerful);
        } else if (mood.toLowerCase().trim().equals("active") || mood.equals("نشط")) {
            setBackgroundIcon(icon, R.drawable.mod_active);

        } else if (mood.toLowerCase().trim().equals("unhappy") || mood.equals("حزين")) {
            setBackgroundIcon(icon, R.drawable.mod_unhappy);
        } else if (mood.toLowerCase().trim().equals("normal") ||
                mood.equals("طبيعي") || mood.equals("عادى")) {
            setBackgroundIcon(icon, R.drawable.mod_normal);
        } else if (mood.toLowerCase().trim().equals("fussy") || mood.equals("فازي")) {
            setBackgroundIcon(icon, R.drawable.mod_fazzy);

        } else if (mood.toLowerCase().trim().equals("energetic") || mood.equals("نشيط")) {
            setBackgroundIcon(icon, R.drawable.mod_energetic);
        } else if (mood.toLowerCase().trim().equals("missed my mommy") || mood.equals("افتقد امى")) {
            setBackgroundIcon(icon, R.drawable.mod_missedmymummy);

        } else if (mood.toLowerCase().trim().equals("difficult") || mood.equals("صعب")) {
            setBackgroundIcon(icon, R.drawable.mod_difficult);

        } else if (mood.toLowerCase().trim().equals("different") || mood.equals("مختلف")) {
            setBackgroundIcon(icon, R.drawable.mod_different);

        } else if (mood.toLowerCase().trim().equals("aggressive") || mood.equals("عدواني")) {
            setBackgroundIcon(icon, R.drawable.mod_aggressive);

        } else if (mood.toLowerCase().trim().equals("cranky") || mood.equals("غريب الأطوار")) {
            setBackgroundIcon(icon, R.drawable.mod_cranky);

        } else if (mood.toLowerCase().trim().equals("on and off") || mood.equals("على نحو متقطع")) {
            setBackgroundIcon(icon, R.drawable.mod_on_off);

        } else if (mood.toLowerCase().trim().equals("sleepy") || mood.equals("نعسان")) {
            setBackgroundIcon(icon, R.drawable.mod_sleepy);

        } else if (mood.toLowerCase().trim().equals("tired") || mood.equals("متعب")) {
            setBackgroundIcon(icon, R.drawable.mod_tired);
        } else if (mood.toLowerCase().trim().equals("irritated") || mood.equals("غضب")) {
            setBackgroundIcon(icon, R.drawable.mod_irretated);

        } else if (mood.toLowerCase().trim().equals("good") || mood.equals("جيد")) {
            setBackgroundIcon(icon, R.drawable.mod_good);

        } else if (mood.toLowerCase().trim().equals("quiet") || mood.equals("هدوء")) {
            setBackgroundIcon(icon, R.drawable.mod_quiet);

        } else if (mood.toLowerCase().trim().equals("excellent") || mood.equals("ممتاز")) {
            setBackgroundIcon(icon, R.drawable.mod_excellent);

        } else if (mood.toLowerCase().trim().equals("very good") || mood.equals("جيد جدا")) {
            setBackgroundIcon(icon, R.drawable.mod_verygood);

        } else if (mood.toLowerCase().trim().equals("lazy") || mood.equals("كسول")) {
            setBackgroundIcon(icon, R.drawable.mod_lazy);

        } else if (mood.toLowerCase().trim().equals("naughty") || mood.equals("مشاغب")) {
            setBackgroundIcon(icon, R.drawable.mod_naughty);

        } else if (mood.toLowerCase().trim().equals("yes")) {
            setBackgroundIcon(icon, R.drawable.doctor_yes);

        } else if (mood.toLowerCase().trim().equals("no")) {
            setBackgroundIcon(icon, R.drawable.doctor_no);

        } else if (mood.toLowerCase().trim().equals("some") || mood.equals("بعض") || mood.toLowerCase().trim().equals("finished part of meal")) {
            if (isFoodItem(question)) {
                setBackgroundIcon(icon, R.drawable.fsome);
            } else {
                setBackgroundIcon(icon, R.drawable.msome);

            }
        } else if (mood.toLowerCase().trim().equals("ate a little")) {
            if (isFoodItem(question)) {
                setBackgroundIcon(icon, R.drawable.flittle);
            } else {
                setBackgroundIcon(icon, R.drawable.mlittle);
            }
        } else if (mood.toLowerCase().trim().equals("more")) {
            if (isFoodItem(question)) {
                setBackgroundIcon(icon, R.drawable.fmore);
            } else {
                setBackgroundIcon(icon, R.drawable.mmore);
            }
        } else if (mood.toLowerCase().trim().equals("most")) {
            if (isFoodItem(question)) {
                setBackgroundIcon(icon, R.drawable.fmost);
            } else {
                setBackgroundIcon(icon, R.drawable.mmost);
            }
        } else if (mood.toLowerCase().trim().equals("half")) {
            if (isFoodItem(question)) {
                setBackgroundIcon(icon, R.drawable.fhalf);
            } else {
                setBackgroundIcon(icon, R.drawable.mhalf);
            }
        } else if (mood.toLowerCase().trim().equals("quarter")) {
            if (isFoodItem(question)) {
                setBackgroundIcon(icon, R.drawable.fquarter);
            }

        } else if (mood.toLowerCase().trim().equals("few") || mood.equals("قليل")) {
            if (isFoodItem(question)) {
                setBackgroundIcon(icon, R.drawable.ffew);
            }
        } else if (mood.toLowerCase().trim().equals("all") || mood.equals("كل") || mood.toLowerCase().trim().equals("finished meal")) {
            if (isFoodItem(question)) {
                setBackgroundIcon(icon, R.drawable.fall);
            } else {
                setBackgroundIcon(icon, R.drawable.mall);
            }
        } else if (mood.equals("N/A") || mood.toLowerCase().trim().equals("none") ||
                mood.equals("مفيش") || mood.equals("لا شيء") || mood.equals("ولا حاجة")) {
            if (isFoodItem(question)) {
                setBackgroundIcon(icon, R.drawable.fnone);
            } else {
                setBackgroundIcon(icon, R.drawable.mnone);
            }
        }  else if (mood.toLowerCase().trim().equals("20 min") || mood.equals("20 دقيقة") ) {
                setBackgroundIcon(icon, R.drawable.tw_min);
        } else if (mood.toLowerCase().trim().equals("30 min") || mood.equals("30 دقيقة")) {
                setBackgroundIcon(icon, R.drawable.th_min);
        } else if (mood.toLowerCase().trim().equals("40 min") || mood.equals("40 دقيقة")) {
                setBackgroundIcon(icon, R.drawable.fo_min);
        } else if (mood.toLowerCase().trim().equals("no nap time") || mood.toLowerCase().trim().equals("no nap time")) {
                setBackgroundIcon(icon, R.drawable.no_tap_time);
        }else {
            // Reached only when no listed value matched. The icon is left untouched.
            return false;
        }
        return true;
    }

    /**
     * Resolves the drawable through context, so it works only after onCreateView has set context.
     */
    private void setBackgroundIcon(ImageView icon, int drawableId) {
        icon.setBackgroundDrawable(context.getResources().getDrawable(drawableId));
    }

    /**
     * Marks the page as loading and requests the custom report for this student, the given date
     * and the report id, with the access token. The response goes to ChannelBookReportCallback.
     */
    public void loadCustomReport(String reportDate) {
        isLoading = true;
        // Unlike the daily load, the ids are passed as they are rather than converted to strings.
        // The call is kept in customReportCall so onDestroyView can cancel it.
        customReportCall = App.getJsonApiService().getCustomReportJson(AppConfig.student.getId(), reportDate, customReport.getId(), AppConfig.accessToken);
        customReportCall.enqueue(new ChannelBookReportCallback(this));
    }
}
