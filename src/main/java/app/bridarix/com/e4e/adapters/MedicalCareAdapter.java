/*
 * Renders one list of medical care entries, chosen by a record type code: 1 for needed
 * medications, 2 for incidents, 3 for checkup reports. Each position maps to one of three view
 * types: 0 for a shimmer placeholder while showLoading is set, 1 for a data row, and 2 for an
 * empty-state message. Callers switch between states with setLoading and setItems and must notify
 * the adapter themselves, since neither setter does. Row taps go through the matching click
 * listener, which reads this adapter's activity, listener and service fields to load the full
 * record.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.NeededMedication;
import app.bridarix.com.e4e.service.MedicalRecordLoader;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;

/**
 * Adapter for rendering the items of medications, incidents and checkup reports in the medical care
 * parent view
 */

public class MedicalCareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts true, so a new adapter shows placeholders until setLoading(false) is called.
     */
    private boolean showLoading = true;
    /**
     * Holds NeededMedication, Incident or CheckupReport objects depending on recordType. A
     * mismatch fails with ClassCastException in onBindViewHolder.
     */
    private ArrayList<Parcelable> items;
    private int recordType;
    Activity activity;
    LoadingView listener;
    /**
     * Singleton loader that the row click listeners use to fetch a record.
     */
    MedicalRecordLoader service = MedicalRecordLoader.getInstance();
    private String tag = MedicalCareAdapter.class.getSimpleName();

    public MedicalCareAdapter(Activity activity, LoadingView listener, int type, ArrayList<Parcelable> items){
        this.recordType = type;
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
         // An empty list still reports one row, so the loading or empty-state row has a slot. For
         // example, 0 items give 1 row and 4 items give 4 rows.
         return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Loading comes first: while showLoading is true, every row is a placeholder, even when
        // items are present.
        if(showLoading)
            return 0;
       if(items.size() == 0)
           return 2;
       return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // Switching on the holder's own view type keeps each cast below matched to the holder class
       // that onCreateViewHolder built for that type.
       switch (holder.getItemViewType()){
           case 0:
              LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;

              ShimmerLayout layout = (ShimmerLayout) loadingViewHolder.itemView.findViewById(R.id.shimmer_layout);
              layout.startShimmerAnimation();
              break ;
           case 1:

               // For medications each item is a NeededMedication, which wraps the Medication and
               // its schedule.
               if(recordType == 1){
                   DataViewHolder dataViewHolder = (DataViewHolder) holder;

                   NeededMedication needed = (NeededMedication)items.get(position);
                   Medication  medication = needed.getMedication();

                   // Height is converted from dp with dpToPx: 60dp here, 50dp for incidents and
                   // checkups. requestLayout is needed because changing the LayoutParams field
                   // alone does not start a new layout pass.
                   dataViewHolder.linearLayout.getLayoutParams().height = PreferenceUtils.dpToPx(activity, 60);
                   dataViewHolder.linearLayout.requestLayout();

                   dataViewHolder.name.setText(medication.getMedicine().getName());

                   // Example: dosage number 2 and type "Tablet" give "2 tablet".
                   String details = medication.getDosageNumber() + " " +medication.getDosageType().getType().toLowerCase();
                   dataViewHolder.details.setText(details);
                   // mutate gives this drawable its own state, so the color filter does not tint
                   // other uses of the same resource.
                   Drawable drawable = dataViewHolder.itemView.getResources().getDrawable(R.drawable.pill).mutate();
                   drawable.setColorFilter(dataViewHolder.itemView.getResources().getColor(R.color.primaryColor), PorterDuff.Mode.SRC_ATOP);
                   dataViewHolder.icon.setImageDrawable(drawable);

                   // Keeps the first five characters of the schedule time, so "08:30:00" becomes
                   // "08:30". A string shorter than five characters throws
                   // StringIndexOutOfBoundsException.
                   String time = needed.getMedicationSchedule().getTime().substring(0, 5);

                   dataViewHolder.date.setText(time);

                   // The taken mark shows only when a notification exists and reports taken; a
                   // missing notification counts as not taken.
                   if(needed.getMedicationSchedule().getMedicationNotification() != null && needed.getMedicationSchedule().getMedicationNotification().getTaken())
                       dataViewHolder.taken.setVisibility(View.VISIBLE);
                   else
                       dataViewHolder.taken.setVisibility(View.GONE);

                   dataViewHolder.linearLayout.setOnClickListener(new MedicationClickListener(this, medication));

               }
               else if(recordType == 2){

                   DataViewHolder dataViewHolder = (DataViewHolder) holder;

                   Incident incident = (Incident)items.get(position);
                   dataViewHolder.linearLayout.getLayoutParams().height = PreferenceUtils.dpToPx(activity, 50);
                   dataViewHolder.linearLayout.requestLayout();

                   dataViewHolder.name.setText(incident.getTitle());

                   Drawable drawable = dataViewHolder.itemView.getResources().getDrawable(R.drawable.doctors_bag).mutate();
                   drawable.setColorFilter(dataViewHolder.itemView.getResources().getColor(R.color.primaryColor), PorterDuff.Mode.SRC_ATOP);
                   dataViewHolder.icon.setImageDrawable(drawable);

                   // Only the text before the first space is shown, so "day time" gives "day"; a
                   // value with no space is shown whole.
                   String date = incident.getIncidentDate().split(" ")[0];

                   dataViewHolder.date.setText(date);


                   dataViewHolder.linearLayout.setOnClickListener(new IncidentClickListener(this, incident));

               }
               else if(recordType == 3){

                   DataViewHolder dataViewHolder = (DataViewHolder) holder;
                   CheckupReport report = (CheckupReport) items.get(position);
                   dataViewHolder.linearLayout.getLayoutParams().height = PreferenceUtils.dpToPx(activity, 50);
                   dataViewHolder.linearLayout.requestLayout();
                   dataViewHolder.name.setText(report.getTitle());

                   Drawable drawable = dataViewHolder.itemView.getResources().getDrawable(R.drawable.stethoscope_white).mutate();
                   drawable.setColorFilter(dataViewHolder.itemView.getResources().getColor(R.color.primaryColor), PorterDuff.Mode.SRC_ATOP);
                   dataViewHolder.icon.setImageDrawable(drawable);

                   String date = report.getCheckupDate().split(" ")[0];
                   dataViewHolder.date.setText(date);

                   dataViewHolder.linearLayout.setOnClickListener(new CheckupReportClickListener(this, report));

               }
               break ;
           // The message depends on recordType; any other code leaves the layout's own text.
           case 2:
               EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
               if(recordType == 1) {
                   emptyViewHolder.textView.setText(R.string.no_needed_medications);
               }
               else if(recordType == 2) {
                   emptyViewHolder.textView.setText(R.string.no_incidents_today);
               }
               else if(recordType == 3) {
                   emptyViewHolder.textView.setText(R.string.no_checkups_today);
               }
               break ;
       }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder ;
        // Unknown view types fall back to the empty-state layout, the same as type 2.
        switch (viewType) {
           case  0:
               View view = inflater.inflate(R.layout.medical_care_list_item_loading, parent, false);
               viewHolder = new LoadingViewHolder(view);
               break ;
           case  1:
               view = inflater.inflate(R.layout.medical_care_list_item, parent, false);
               viewHolder = new DataViewHolder(view);
               break ;
           case  2:
               view = inflater.inflate(R.layout.medical_care_list_item_empty, parent, false);
               viewHolder = new EmptyViewHolder(view);
               break ;

            default:
               view = inflater.inflate(R.layout.medical_care_list_item_empty, parent, false);
               viewHolder = new EmptyViewHolder(view);
        }
        return  viewHolder ;
    }


    /**
     * Sets whether the loading placeholder is shown
     */
    public void setLoading(boolean state){
        // Does not refresh the list; the caller has to notify the adapter for the new state to
        // appear.
        this.showLoading = state;
    }

    /**
     * Sets new items to the adapter
     */
    public void setItems(ArrayList<Parcelable> items){
        // Replaces the list reference without notifying, so getItemCount reads the caller's new
        // list from then on.
        this.items = items;
    }




    /**
     * Loading view
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * State of items being present
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView name;
        TextView details;
        ImageView icon;
        TextView date;
        ImageView taken;

        private DataViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills these fields through the matching
            // MedicalCareAdapter$DataViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Empty list state
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView textView ;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
