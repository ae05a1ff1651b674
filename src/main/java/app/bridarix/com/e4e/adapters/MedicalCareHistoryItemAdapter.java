package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.Medication;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;

import java.util.ArrayList;

public class MedicalCareHistoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<Parcelable> items;
    /**
     * The field is static, so every instance shares it and each constructor call overwrites it
     * with its own bundle's value.
     */
    private static int viewId;

    Activity activity;
    LoadingView listener;

    Bundle arguments;

    //---------------------------------------------------------------------------

    public MedicalCareHistoryItemAdapter(Activity activity, ArrayList<Parcelable> itemList, Bundle bundle, LoadingView loadingView) {

        items = itemList;
        // getInt returns 0 when "view_id" is missing. Since 0 matches no case below, rows would be
        // inflated but left unfilled.
        viewId = bundle.getInt("view_id");
        arguments = bundle;
        this.activity = activity;
        listener = loadingView;

    }

    //---------------------------------------------------------------------------

    @Override
    public int getItemCount() {
        return items.size();
    }

    //---------------------------------------------------------------------------

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DataViewHolder dataViewHolder = (DataViewHolder) holder;

        Drawable image;

        // The id decides what the items are: 1 means Medication, 2 Incident and 3 CheckupReport.
        // Every item in the list must match, or the cast in that case throws.
        switch (viewId) {

            case 1: //Medication

                Medication medication = (Medication) items.get(position);


                dataViewHolder.title.setText(medication.getMedicine().getName());
                // The dosage text is built the same way as in the details adapter, so 2 with type
                // "tablets" reads "2 tablets".
                String dosageNumber = medication.getDosageNumber() + " " + medication.getDosageType().getType();
                dataViewHolder.info.setText(dosageNumber);
                // Only the part before the first space is kept; a value without a space is shown
                // unchanged.
                dataViewHolder.date.setText(medication.getCreationDate().split(" ")[0]);

                //----------------------------------------------------------------

                image = holder.itemView.getResources().getDrawable(R.drawable.pill).mutate();
                // mutate() gives this drawable its own state, so later changes to it do not affect
                // other users of the pill resource.
                dataViewHolder.icon.setImageDrawable(image);


                //----------------------------------------------------------------

                dataViewHolder.cardView.setOnClickListener(new MedicationHistoryClickListener(this, medication));

                break;

            case 2: //Incidents

                Incident incident = (Incident) items.get(position);

                dataViewHolder.title.setText(incident.getTitle());

                //----------------------------------------------------------------

                image = holder.itemView.getResources().getDrawable(R.drawable.doctors_bag).mutate();
                // Incidents have no secondary line, so info is removed from the layout rather than
                // left empty.
                dataViewHolder.info.setVisibility(View.GONE);
                dataViewHolder.icon.setImageDrawable(image);

                // The incident date is shortened the same way, keeping only the text before the
                // first space.
                dataViewHolder.date.setText(incident.getIncidentDate().split(" ")[0]);

                //----------------------------------------------------------------

                dataViewHolder.cardView.setOnClickListener(new IncidentHistoryClickListener(this, incident));

                break;

            case 3: //Checkups

                CheckupReport checkupReport = (CheckupReport) items.get(position);

                dataViewHolder.title.setText(checkupReport.getTitle());

                //----------------------------------------------------------------

                image = holder.itemView.getResources().getDrawable(R.drawable.stethoscope_white).mutate();
                // Checkups hide info for the same reason incidents do.
                dataViewHolder.info.setVisibility(View.GONE);
                dataViewHolder.icon.setImageDrawable(image);

                dataViewHolder.date.setText(checkupReport.getCheckupDate().split(" ")[0]);

                //----------------------------------------------------------------

                dataViewHolder.cardView.setOnClickListener(new CheckupHistoryClickListener(this, checkupReport));

                break;

        }

    }

    //---------------------------------------------------------------------------

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The card is inflated with attachToRoot false because RecyclerView adds the view to the
        // list itself.
        view = inflater.inflate(R.layout.medical_care_history_card_item, parent, false);

        //---------------------------------------------------------------------------

        return new DataViewHolder(view);
    }

    //---------------------------------------------------------------------------

    static class DataViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        ImageView icon;
        TextView title;
        TextView info;
        TextView date;

        DataViewHolder(View view) {

            super(view);

            // Binding fills cardView, icon, title, info and date.
            ButterKnife.bind(this, view);
        }
    }

}
