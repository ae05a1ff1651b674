package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.models.medicalCare.Medication;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;

import java.util.ArrayList;

public class MedicalCareDetailsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<Parcelable> items;

    //---------------------------------------------------------------------------

    Activity activity;

    //---------------------------------------------------------------------------

    public MedicalCareDetailsItemAdapter(Activity activity, ArrayList<Parcelable> itemList) {

        // The list is kept by reference, so changes the caller makes to it show up here once the
        // adapter is notified.
        items = itemList;
        this.activity = activity;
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

        // Every item must be a Medication, or this cast throws.
        Medication medication = (Medication) items.get(position);


        dataViewHolder.title.setText(medication.getMedicine().getName());
        // The number and the unit are joined with a space, so a dosage of 2 with type "tablets"
        // reads "2 tablets".
        String dosageNumber = medication.getDosageNumber() + " " + medication.getDosageType().getType();
        dataViewHolder.info.setText(dosageNumber);
        // Only the text before the first space is shown: "A B" becomes "A", and a value with no
        // space is shown whole.
        dataViewHolder.date.setText(medication.getCreationDate().split(" ")[0]);

        //----------------------------------------------------------------

        dataViewHolder.relativeLayout.setOnClickListener(new MedicationDetailsClickListener(this, medication));
    }

    //---------------------------------------------------------------------------

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The card is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        view = inflater.inflate(R.layout.medical_care_details_card_item, parent, false);

        //---------------------------------------------------------------------------

        return new DataViewHolder(view);
    }

    //---------------------------------------------------------------------------

    static class DataViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        TextView title;
        TextView info;
        TextView date;

        DataViewHolder(View view) {

            super(view);

            // Binding fills relativeLayout, title, info and date from the card layout.
            ButterKnife.bind(this, view);
        }
    }

}
