/*
 * Renders the question-and-answer list of a checkup report or of an incident, passed in as
 * serializable fragment arguments, as a vertical stack of cards. onCreateView picks the source by
 * the "view_id" argument and takes its answer list. For each answer it switches on the question
 * type title, splits the encoded answer string on '|', '$' and '&' runs, and inflates matching
 * card and row layouts into the main container. For an incident with follow-up phone numbers, the
 * numbers are kept in a field that onCreateOptionsMenu reads to offer a call item. showCallDialog
 * lists those numbers and opens the dialer for the one picked.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.MedicalTemplateAnswer;
import app.bridarix.com.e4e.models.medicalCare.TemplateQuestionParameter;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.view.ImagesDescriptionView;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MedicalCareCheckupIncidentDetailsFragment extends Fragment {

    /**
     * Vertical container that receives every rendered card; it is only assigned on the non-empty
     * path of onCreateView.
     */
    LinearLayout main;

    /**
     * Answers being rendered, taken from the checkup report or the incident; the render loop reads
     * it by index and may look one entry ahead.
     */
    private ArrayList<MedicalTemplateAnswer> answers;
    /**
     * Inflater fetched from the context's system service, used for every card and row layout built
     * in the render loop.
     */
    private LayoutInflater layoutInflater;
    /**
     * Follow-up numbers split on ';', for example "111;222" becomes two entries; stays null for
     * checkup reports and for incidents with no follow-up phone, which hides the call menu item.
     */
    private String[] phoneNumbers;

    public MedicalCareCheckupIncidentDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The call menu is inflated only when numbers were parsed; otherwise the default menu
        // handling runs and no call item appears.
        if (phoneNumbers != null) {
            inflater.inflate(R.menu.incident_call_menu, menu);
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Registers the fragment for options menu callbacks, so onCreateOptionsMenu and
        // onOptionsItemSelected are invoked.
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        Bundle bundle = getArguments();
        // Content is rendered only when arguments exist and "view_id" names the key whose
        // serializable is present; whenever either serializable is present, "view_id" must be
        // present too, because equals is called on it directly. Anything else falls to the
        // empty-state layout.
        if (bundle != null && (
                (bundle.getSerializable("checkup_report") != null && bundle.getString("view_id").equals("checkup_report"))
                        || (bundle.getSerializable("incident") != null && bundle.getString("view_id").equals("incident")))

        ) {
            View view = inflater.inflate(R.layout.fragment_medical_care_details_checkup_incident, container, false);
            main = view.findViewById(R.id.main);
            layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The checkup report is tried first, so when it is present its answers are used even
            // if an incident is also in the bundle.
            if (bundle.getSerializable("checkup_report") != null) {
                answers = ((CheckupReport) bundle.getSerializable("checkup_report")).getCheckupQuestionAnswerList();
            } else if (bundle.getSerializable("incident") != null) {
                Incident incident = (Incident) bundle.getSerializable(("incident"));
                String phoneNumbersString = Objects.requireNonNull(incident).getFollowUpPhone();
                if (!TextUtils.isEmpty(phoneNumbersString)) {
                    // An empty or null follow-up phone leaves phoneNumbers null, which keeps the
                    // call item out of the menu.
                    phoneNumbers = phoneNumbersString.split(";");
                }
                answers = incident.getIncidentQuestionAnswerList();
            }
            // a failure while rendering one question stops rendering the remaining ones
            try {
                // The index i can also be advanced inside the one-answer case, where a card
                // consumes the next answer as its right column.
                for (int i = 0; i < answers.size(); i++) {
                    // Titles not matched by any case fall to default and render nothing for that
                    // answer.
                    switch (answers.get(i).getQuestionType().getTitle()) {
                        case "DROPDOWN_MENU_ONE_VIEW_SELECTED_EN":
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_EN":

                            // The card is inflated before the null-answer check, so a null answer
                            // only wastes the inflation; the card is never attached.
                            LinearLayout main_card_mealNumber = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);

                            TextView question4 = main_card_mealNumber.findViewById(R.id.question);
                            question4.setText(answers.get(i).getQuestion());

                            LinearLayout LeftContainer4 = main_card_mealNumber.findViewById(R.id.LeftContainer);

                            if (answers.get(i).getAnswer() == null)
                                break;
                            // Only the part before the first run of '|' is used; it holds
                            // '$'-separated "label&count" entries. Example: "Rice&2$Soup&1|x"
                            // gives entries "Rice&2" and "Soup&1", rendered as rows Rice/2 and
                            // Soup/1.
                            String answers_ar[] = answers.get(i).getAnswer().split("\\|+");
                            // An answer made only of separators, such as "||", splits to an empty
                            // array because trailing empty strings are dropped, so there is
                            // nothing to show.
                            if (answers_ar.length <= 0)
                                break;
                            String activities[] = answers_ar[0].split("\\$+");
                            if (activities.length <= 0)
                                break;

                            // A lone blank entry means the question was left unanswered.
                            if (activities.length == 1 && TextUtil.isBlank(activities[0]))
                                break;

                            // Tracks whether any row survived the filters, so an all-empty card is
                            // never attached.
                            boolean haveItem = false;
                            for (int j = 0; j < activities.length; j++) {
                                if (TextUtil.isBlank(activities[j]))
                                    continue;
                                RelativeLayout item3 = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                                // Splits an entry on runs of '&' into label and count.
                                String pair[] = activities[j].split("\\&+");
                                // An entry without '&' yields one element; reading pair[1] then
                                // throws, the exception is caught, and only that entry is skipped.
                                try {
                                    if (pair.length <= 0 && pair.length >= 2)
                                        continue;
                                    if (TextUtil.isBlank(pair[0]))
                                        continue;
                                    if (TextUtil.isBlank(pair[1]))
                                        continue;
                                    // Entries labelled "0" are treated as not selected and
                                    // skipped.
                                    if (pair[0].equals("0"))
                                        continue;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                ((TextView) item3.findViewById(R.id.text)).setText(pair[0]);
                                ((TextView) item3.findViewById(R.id.number)).setText(pair[1]);
                                LeftContainer4.addView(item3);
                                haveItem = true;

                            }
                            // The card is attached only if at least one row was added.
                            if (haveItem) {
                                main.addView(main_card_mealNumber);
                            }
                            break;
                        // Same parsing as the English variant but with the Arabic row layout;
                        // entries with fewer than two '&' parts are skipped by the length check,
                        // and the card is attached even when no row survives.
                        case "DROPDOWN_MENU_ONE_VIEW_SELECTED_AR":
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_AR":
                            LinearLayout main_card_mealNumber_ar = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);

                            TextView question4_ar = main_card_mealNumber_ar.findViewById(R.id.question);
                            question4_ar.setText(answers.get(i).getQuestion());

                            LinearLayout LeftContainer4_ar = main_card_mealNumber_ar.findViewById(R.id.LeftContainer);

                            if (answers.get(i).getAnswer() == null)
                                break;
                            String answers_ar_ar[] = answers.get(i).getAnswer().split("\\|+");
                            if (answers_ar_ar.length <= 0)
                                break;
                            String activities_ar[] = answers_ar_ar[0].split("\\$+");
                            if (activities_ar.length <= 0)
                                break;

                            if (activities_ar.length == 1 && TextUtil.isBlank(activities_ar[0]))
                                break;


                            for (int j = 0; j < activities_ar.length; j++) {
                                if (TextUtil.isBlank(activities_ar[j]))
                                    continue;
                                RelativeLayout item3_ar = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main_with_number_ar, null);
                                String pair[] = activities_ar[j].split("\\&+");
                                if (pair.length >= 2) {
                                    if (TextUtil.isBlank(pair[0]))
                                        continue;
                                    if (TextUtil.isBlank(pair[1]))
                                        continue;
                                    if (pair[0].equals("0"))
                                        continue;
                                    ((TextView) item3_ar.findViewById(R.id.text)).setText(pair[0]);
                                    ((TextView) item3_ar.findViewById(R.id.number)).setText(pair[1]);
                                    LeftContainer4_ar.addView(item3_ar);
                                }

                            }

                            main.addView(main_card_mealNumber_ar);
                            break;
                        // Answer entries are plain strings, laid out in rows of up to two.
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER":
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER_WITH_EDIT":
                            LinearLayout main_card_allergy = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);

                            TextView question = main_card_allergy.findViewById(R.id.question);
                            question.setText(answers.get(i).getQuestion());

                            LinearLayout LeftContainer_allergy = main_card_allergy.findViewById(R.id.LeftContainer);

                            if (answers.get(i).getAnswer() == null)
                                break;
                            String ilness_answers[] = answers.get(i).getAnswer().split("\\|+");
                            if (ilness_answers.length <= 0)
                                break;

                            String ilness_answer = ilness_answers[0];
                            // A leading '|' leaves an empty first segment, for example "|x" splits
                            // to "" and "x", so nothing is rendered.
                            if (ilness_answer.isEmpty())
                                break;
                            String ilness[] = ilness_answer.split("\\$+");
                            if (ilness.length <= 0)
                                break;

                            // two short entries share a row, a long one takes the whole row
                            for (int j = 0; j < ilness.length; j++) {
                                LinearLayout item_allergy_red = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_card_item_activity, null);

                                TextView text1_allergy = item_allergy_red.findViewById(R.id.text1);
                                TextView text2 = item_allergy_red.findViewById(R.id.text2);
                                text1_allergy.setText(ilness[j]);
                                // Looks ahead to the next entry for the second column. Example:
                                // ["Eggs", "Penicillin reaction"]: the second entry is longer than
                                // 14 chars, so j steps back and "Eggs" gets a row to itself, then
                                // the loop's j++ reaches index 1 and "Penicillin reaction" gets
                                // its own row.
                                j++;
                                if (j >= ilness.length || (ilness[j].length() > 14 || ilness[j - 1].length() > 14)) {
                                    // Steps back so the entry that did not fit is not lost; the
                                    // loop's j++ makes it the first column of the next row.
                                    j--;
                                    item_allergy_red.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                    LinearLayout LLtext1_allergy = item_allergy_red.findViewById(R.id.LLtext1);
                                    // Zero base width with weight 2 lets the first column stretch
                                    // over the space left by the hidden second column.
                                    LLtext1_allergy.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                                } else {
                                    text2.setText(ilness[j]);
                                }
                                LeftContainer_allergy.addView(item_allergy_red);
                            }

                            main.addView(main_card_allergy);

                            break;

                        // Entries are '$'-separated, with no '|' segment, and each splits on '&'
                        // into fields; MULTI titles need three fields ("name: dose unit"), the
                        // single-entry title needs two ("At time: value"). Fewer fields throw,
                        // which the outer catch turns into the end of rendering.
                        case "SINGLE_SHORT_TEXT_ONE_VIEW_SELECTED":
                        case "MULTI_SHORT_TEXT_ONE_VIEW_SELECTED":
                            LinearLayout main_card_medication = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);

                            TextView question2 = main_card_medication.findViewById(R.id.question);
                            question2.setText(answers.get(i).getQuestion());
                            // Set once any row is attached, so a card whose entries are all "0&0"
                            // is left out.
                            boolean added_sleep = false;

                            LinearLayout LeftContainer_med = main_card_medication.findViewById(R.id.LeftContainer);

                            if (answers.get(i).getAnswer() == null)
                                break;
                            String sleep_answers[] = answers.get(i).getAnswer().split("\\$+");
                            for (int j = 0; j < sleep_answers.length; j++) {
                                LinearLayout item2_med = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_card_item_activity, null);

                                TextView text1_med = item2_med.findViewById(R.id.text1);
                                TextView text2_med = item2_med.findViewById(R.id.text2);

                                String[] temp_med = sleep_answers[j].split("\\&+");
                                // An entry whose first two fields are both "0" counts as empty and
                                // gets no row.
                                if (temp_med[0].trim().toLowerCase().equals("0") && temp_med[1].trim().toLowerCase().equals("0"))
                                    continue;

                                if (answers.get(i).getQuestionType().getTitle().equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED")) {
                                    text1_med.setText(temp_med[0] + ": " + temp_med[1] + " " + temp_med[2]);
                                } else {
                                    text1_med.setText("At " + temp_med[0] + ": " + temp_med[1] + " " + " ");
                                }

                                // the second column takes the next non-empty entry
                                boolean sss = false;
                                // Scans forward for the next non-empty entry. Example with MULTI
                                // and entries "Paracetamol&5&ml", "0&0", "Ibuprofen&10&ml": the
                                // middle entry is passed over and the row reads "Paracetamol: 5
                                // ml" beside "Ibuprofen: 10 ml".
                                for (int s = j; s < sleep_answers.length - 1; s++) {
                                    String[] temp1_med = sleep_answers[s + 1].split("\\&+");
                                    // In this scan, an entry of "0&00" is also treated as empty,
                                    // alongside "0&0".
                                    if (temp1_med[0].trim().toLowerCase().equals("0")) {
                                        if (temp1_med[1].trim().toLowerCase().equals("0"))
                                            continue;
                                        if (temp1_med[1].trim().toLowerCase().equals("00"))
                                            continue;
                                    }
                                    if (answers.get(i).getQuestionType().getTitle().equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED")) {
                                        text2_med.setText(temp1_med[0] + ": " + temp1_med[1] + " " + temp1_med[2]);
                                    } else {
                                        text2_med.setText("At " + temp1_med[0] + ": " + temp1_med[1] + " " + " ");
                                    }


                                    // Moves j to the entry just placed in the second column, so
                                    // the outer j++ continues after it.
                                    j = s + 1;
                                    sss = true;
                                    break;
                                }
                                if (!sss) {
                                    item2_med.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                    LinearLayout LLtext1_med = item2_med.findViewById(R.id.LLtext1);
                                    LLtext1_med.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                                    // No later non-empty entry exists, so this row is the last
                                    // one; jumping j to the end stops the outer loop.
                                    j = sleep_answers.length - 1;
                                }

                                LeftContainer_med.addView(item2_med);
                                added_sleep = true;

                            }
                            if (added_sleep)
                                main.addView(main_card_medication);
                            break;

                        // Each '$'-separated answer value is paired with the parameter label at
                        // the same index, two pairs per row. Example: answer "Yes$2$No" with
                        // labels Wet, Dry, Soiled gives a row Yes/Wet with 2/Dry, then a row
                        // No/Soiled with the right half hidden.
                        case "CONSTANT_SHORT_HELPER_TEXT_QUESTION":

                            LinearLayout main_card_hygiene = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);

                            TextView question1h = main_card_hygiene.findViewById(R.id.question);
                            question1h.setText(answers.get(i).getQuestion());

                            LinearLayout LeftContainerh = main_card_hygiene.findViewById(R.id.LeftContainer);

                            if (answers.get(i).getAnswer() == null)
                                break;
                            String day_time_toilet_answer_h[] = answers.get(i).getAnswer().split("\\$+");
                            for (int j = 0; j < day_time_toilet_answer_h.length; j++) {
                                LinearLayout item_hygiene = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_card_item_hygiene, null);

                                TextView answerTextView = item_hygiene.findViewById(R.id.answerTextView);
                                TextView value = item_hygiene.findViewById(R.id.value);
                                TextView answerTextView2 = item_hygiene.findViewById(R.id.answerTextView2);
                                TextView value2 = item_hygiene.findViewById(R.id.value2);

                                answerTextView.setText(day_time_toilet_answer_h[j]);
                                // A value with no matching parameter leaves its label blank; the
                                // exception is printed and the row is still built.
                                try {
                                    value.setText(answers.get(i).getParametersList().get(j).getValue());
                                } catch (IndexOutOfBoundsException ex) {
                                    ex.printStackTrace();
                                }

                                // Advances to the value for the right half; the loop's j++ then
                                // moves past the pair.
                                j++;

                                if (j < day_time_toilet_answer_h.length) {
                                    answerTextView2.setText(day_time_toilet_answer_h[j]);
                                    // The right label is bounds-checked here rather than caught,
                                    // with the same result: it stays blank when parameters run
                                    // short.
                                    if (j < answers.get(i).getParametersList().size())
                                        value2.setText(answers.get(i).getParametersList().get(j).getValue());
                                } else {
                                    item_hygiene.findViewById(R.id.RightLL).setVisibility(View.GONE);
                                    LinearLayout LLtext1 = item_hygiene.findViewById(R.id.LeftLL);
                                    LLtext1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                                }

                                LeftContainerh.addView(item_hygiene);


                            }

                            // Once the answer is non-null this card is attached regardless of how
                            // many rows were built.
                            main.addView(main_card_hygiene);

                            break;

                        // Each '$'-separated entry of the first '|' segment becomes one plain text
                        // row, with no pairing or filtering.
                        case "TEXT_QUESTION":
                        case "LONG_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER":
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTISELECT_ANSWER_WITH_TEXT_QUESTION":
                            LinearLayout main_card_diet = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);

                            TextView question_diet = main_card_diet.findViewById(R.id.question);
                            question_diet.setText(answers.get(i).getQuestion());

                            LinearLayout LeftContainerDiet = main_card_diet.findViewById(R.id.LeftContainer);

                            if (answers.get(i).getAnswer() == null)
                                break;
                            String diet_ar[] = answers.get(i).getAnswer().split("\\|+");
                            if (diet_ar.length <= 0)
                                break;
                            String day_time_Diet_ar[] = diet_ar[0].split("\\$+");
                            if (day_time_Diet_ar.length <= 0)
                                break;

                            if (day_time_Diet_ar.length == 1 && TextUtil.isBlank(day_time_Diet_ar[0]))
                                break;


                            for (String diet_items : day_time_Diet_ar) {
                                RelativeLayout item3 = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main, null);
                                ((TextView) item3.findViewById(R.id.text)).setText(diet_items);
                                LeftContainerDiet.addView(item3);
                            }

                            main.addView(main_card_diet);
                            break;

                        // Matches only the literal title "whatever"; rows use the numbered-row
                        // layout, but only the text field is filled.
                        case "whatever":
                            LinearLayout main_card_numbered = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);

                            TextView question_numbered = main_card_numbered.findViewById(R.id.question);
                            question_numbered.setText(answers.get(i).getQuestion());

                            LinearLayout LeftContainerNumbered = main_card_numbered.findViewById(R.id.LeftContainer);

                            if (answers.get(i).getAnswer() == null)
                                break;
                            String numbered_ar[] = answers.get(i).getAnswer().split("\\|+");
                            if (numbered_ar.length <= 0)
                                break;
                            String numbered_items[] = numbered_ar[0].split("\\$+");
                            if (numbered_items.length <= 0)
                                break;

                            if (numbered_items.length == 1 && TextUtil.isBlank(numbered_items[0]))
                                break;


                            for (int j = 0; j < numbered_items.length; j++) {
                                RelativeLayout item_numbered = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                                ((TextView) item_numbered.findViewById(R.id.text)).setText(numbered_items[j]);
                                LeftContainerNumbered.addView(item_numbered);
                            }

                            main.addView(main_card_numbered);
                            break;

                        // Answers are read together with the parameters list, two at a time, as
                        // the comment below says.
                        case "SHORT_HELPER_TEXT_QUESTION":


                            LinearLayout main_card_naptime = (LinearLayout) layoutInflater.inflate(R.layout.daily_report_main_card, null);

                            TextView question1 = main_card_naptime.findViewById(R.id.question);
                            question1.setText(answers.get(i).getQuestion());
                            LinearLayout LeftContainer = main_card_naptime.findViewById(R.id.LeftContainer);
                            if (answers.get(i).getAnswer() == null)
                                break;
                            String day_time_toilet_answer[] = answers.get(i).getAnswer().split("\\$+");

                            // Set once any row is attached, so the card is left out when every
                            // pair was skipped or no parameter exists.
                            boolean addOneMore = false;

                            // answers come in pairs, each with its own parameter label
                            for (int j = 0; j < day_time_toilet_answer.length; j++) {
                                RelativeLayout item2 = (RelativeLayout) layoutInflater.inflate(R.layout.daily_report_card_item_naptime, null);

                                TextView text2 = item2.findViewById(R.id.text);
                                // Rendering stops at the first answer index with no matching
                                // parameter, even if more answers follow.
                                if (j >= answers.get(i).getParametersList().size())
                                    break;
                                TemplateQuestionParameter time = answers.get(i).getParametersList().get(j);

                                // The pair branch needs both a following answer and a following
                                // parameter.
                                if (j + 1 < day_time_toilet_answer.length && j + 1 < answers.get(i).getParametersList().size()) {
                                    // A "0" and "0" pair counts as unanswered; both are skipped by
                                    // the extra j++ before continue.
                                    if (day_time_toilet_answer[j].toLowerCase().trim().equals("0") && day_time_toilet_answer[j + 1].toLowerCase().trim().equals("0")) {
                                        j++;
                                        continue;
                                    }
                                    String trimedValue = time.getValue().trim().toLowerCase();
                                    // Range labels read as "From 13:00  To 14:30" for answer
                                    // "13:00$14:30" with labels From and To; other labels follow
                                    // the value, so labels h and min with answer "1$30" give "1h
                                    // ,  30 min".
                                    if (trimedValue.equals("from") || trimedValue.equals("to")) {
                                        text2.setText(time.getValue() + " " + day_time_toilet_answer[j] + "  " + answers.get(i).getParametersList().get(j + 1).getValue() + " " + day_time_toilet_answer[j + 1]);
                                    } else {
                                        text2.setText(day_time_toilet_answer[j] + time.getValue() + "  ,  " + day_time_toilet_answer[j + 1] + " " + answers.get(i).getParametersList().get(j + 1).getValue());
                                    }
                                    // Consumes the second answer of the pair so the loop's j++
                                    // moves to the next pair.
                                    j++;
                                } else {
                                    // An answer with no partner answer or partner parameter gets a
                                    // row of its own.
                                    text2.setText(day_time_toilet_answer[j] + time);
                                }
                                addOneMore = true;
                                LeftContainer.addView(item2);
                            }

                            if (addOneMore)
                                main.addView(main_card_naptime);
                            break;

                        // The answer holds a JSON array of images with descriptions, parsed by
                        // Gson and handed to ImagesDescriptionView to build the card's content.
                        case "IMAGES_WITH_DESCRIPTION":

                            String imagesList = answers.get(i).getAnswer();
                            if (imagesList == null) {
                                break;
                            }
                            LinearLayout card = (LinearLayout) layoutInflater.inflate(R.layout.template_qustion_images_with_description, null);
                            LinearLayout contentLayout = (LinearLayout) card.findViewById(R.id.LeftContainer);
                            ((TextView) card.findViewById(R.id.question)).setText(answers.get(i).getQuestion());

                            java.lang.reflect.Type listType = new ImageListTypeToken(this).getType();
                            // Malformed JSON makes Gson throw, and the outer catch then stops
                            // rendering the remaining answers.
                            List images = new Gson().fromJson(imagesList, listType);

                            contentLayout.addView(new ImagesDescriptionView(getActivity(), images).build());

                            main.addView(card);

                            break;

                        // The card has two columns: the left shows this answer, the right the next
                        // answer if it is of one of these three types. Example: types ONE_ANSWER,
                        // ONE_ANSWER_WITH_EDIT, TEXT_QUESTION give one card holding the first two
                        // answers, then the third is rendered by its own case.
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER":
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION":
                        case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT":
                            LinearLayout main_card = (LinearLayout) layoutInflater.inflate(R.layout.medical_care_card, null);

                            LinearLayout LL2Container = (LinearLayout) main_card.findViewById(R.id.RightLL);

                            // left column shows this answer, right column the next one if it is of the same kind
                            for (int j = 0; j < 2; j++) {
                                if (j == 0) {
                                    try {
                                        TextView LeftQuestion = (TextView) main_card.findViewById(R.id.LeftQuestion);
                                        LeftQuestion.setText(answers.get(i).getQuestion());
                                        TextView LeftText = (TextView) main_card.findViewById(R.id.LeftTextView);

                                        ImageView LeftIcon = (ImageView) main_card.findViewById(R.id.LeftImageView);
                                        // A null answer throws here; the exception is caught and
                                        // printed, and the card is still attached with only what
                                        // was set before the failure.
                                        String temp[] = answers.get(i).getAnswer().split("\\$+");

                                        RelativeLayout RL1 = (RelativeLayout) main_card.findViewById(R.id.LeftFirstLayout);
                                        // Of the three left layouts only the third is shown; it
                                        // holds the answer text.
                                        RL1.setVisibility(View.GONE);
                                        RelativeLayout RL2 = (RelativeLayout) main_card.findViewById(R.id.LeftSecondLayout);
                                        RL2.setVisibility(View.GONE);
                                        RelativeLayout RL3 = (RelativeLayout) main_card.findViewById(R.id.LeftThirdLayout);
                                        RL3.setVisibility(View.VISIBLE);

                                        TextView text1 = (TextView) main_card.findViewById(R.id.leftText1);
                                        if (temp[0] != null) {
                                            text1.setText(temp[0]);
                                        } else if (temp.length >= 2) {
                                            if (temp[1] != null) {
                                                text1.setText(temp[1]);
                                            }
                                        }


                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    try {
                                        // The right column is filled only when a next answer
                                        // exists and shares one of the three one-answer types.
                                        if (i + 1 < answers.size() && (answers.get(i + 1).getQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER") ||
                                                answers.get(i + 1).getQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION") ||
                                                answers.get(i + 1).getQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT"))) {

                                            TextView RightQuestion = (TextView) main_card.findViewById(R.id.RightQuestion);
                                            RightQuestion.setText(answers.get(i + 1).getQuestion());

                                            TextView RightText = (TextView) main_card.findViewById(R.id.RightTextView);
                                            ImageView RightIcon = (ImageView) main_card.findViewById(R.id.RightImageView);
                                            // Same display as the left column, applied to the next
                                            // answer.
                                            String temp1[] = answers.get(i + 1).getAnswer().split("\\$+");

                                            RelativeLayout RL4 = (RelativeLayout) main_card.findViewById(R.id.RightFirstLayout);
                                            RL4.setVisibility(View.GONE);
                                            RelativeLayout RL5 = (RelativeLayout) main_card.findViewById(R.id.RightSecondLayout);
                                            RL5.setVisibility(View.GONE);
                                            RelativeLayout RL6 = (RelativeLayout) main_card.findViewById(R.id.RightThirdLayout);
                                            RL6.setVisibility(View.VISIBLE);

                                            TextView text2 = (TextView) main_card.findViewById(R.id.rightText1);
                                            if (temp1[0] != null) {
                                                text2.setText(temp1[0]);
                                            } else if (temp1.length >= 2) {
                                                if (temp1[1] != null) {
                                                    text2.setText(temp1[1]);
                                                }
                                            }


                                            // hide other images
                                            if (answers.get(i + 1).getQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")) {
                                                ImageView RightIconL = (ImageView) main_card.findViewById(R.id.RightIcon);
                                                TextView textBody = (TextView) main_card.findViewById(R.id.RightTextBody);
                                                RightIconL.setVisibility(View.GONE);
                                                // For the WITH_TEXT_QUESTION type the body shows the
                                                // second '$' field; an answer with only one field
                                                // throws before i++, so that next answer is rendered
                                                // again in its own card.
                                                textBody.setText(temp1[1]);
                                                RightIcon.setVisibility(View.GONE);
                                            }
                                            // Consumes the answer just placed in the right column,
                                            // so the outer loop's i++ skips it.
                                            i++;
                                        } else {
                                            // No suitable next answer: the right column is hidden
                                            // and the left one widened with weight 2 to take its
                                            // space.
                                            LL2Container.setVisibility(View.GONE);
                                            LinearLayout LeftLL = (LinearLayout) main_card.findViewById(R.id.LeftLL);
                                            LeftLL.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            main.addView(main_card);
                            break;

                        default:
                            break;
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            return view;
        } else {
            // Shown when the arguments are missing or "view_id" does not match a present report or
            // incident.
            View view = inflater.inflate(R.layout.fragment_medical_care_details_empty_state, container, false);

            TextView textView = ((TextView) view.findViewById(R.id.textView));
            textView.setText(R.string.empty_state_nothing_here);

            return view;
        }

    }

    @Override
    public void onDestroy() {
        // Asks SnackbarUtil to dismiss its snackbar before the fragment is torn down.
        SnackbarUtil.dismissSnackbar();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The call item only exists when phoneNumbers was parsed, so the dialog always has numbers
        // to list.
        if (item.getItemId() == R.id.call) {
           showCallDialog();
        }

        return super.onOptionsItemSelected(item);
    }


     /**
      * Builds a dialog whose list shows phoneNumbers through PhoneNumberAdapter; the click
      * listener indexes phoneNumbers by list position, so the adapter must keep the array's order.
      * The listener is attached after show, and a tap dismisses the dialog.
      */
     protected void showCallDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_incident_call, null);
        ListView lv = (ListView) dialogView.findViewById(R.id.lv_phones_list);
        PhoneNumberAdapter adapter = new PhoneNumberAdapter(this, getActivity(),
                R.layout.item_incident_call_dailog, R.id.tv_phone, phoneNumbers);
        lv.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.call_school_nursery);
        builder.setMessage(R.string.select_phone_number_to_call_about_the_incident);
        builder.setView(dialogView);
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumbers[position]));
            startActivity(intent);
            dialog.dismiss();
        });


    }

  }
