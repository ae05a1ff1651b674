/*
 * Bundles a Medication with its MedicationSchedule and a MedicationNotification, so one object
 * carries the drug, when it is due and the notification record. Gson fills the three parts from
 * JSON keys, and Android carries the bundle as a Parcelable by writing each part with its own
 * parcel code in a fixed order.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NeededMedication implements Serializable, Comparable<Object>, Parcelable
{
    /**
     * The three parts map to the JSON keys "medication", "medicationSchedule" and
     * "medicationNotification"; any of them may be absent and stay null.
     */
    @Expose
    @SerializedName("medication")
    private Medication medication;
    @Expose
    @SerializedName("medicationSchedule")
    private MedicationSchedule medicationSchedule;
    @Expose
    @SerializedName("medicationNotification")
    private MedicationNotification medicationNotification;
    /**
     * Android rebuilds bundles through this CREATOR, which hands the Parcel to the protected
     * constructor.
     */
    public static final Creator<NeededMedication> CREATOR = new Creator<NeededMedication>()
    {
        @Override
        public NeededMedication createFromParcel(Parcel source)
        {

            return new NeededMedication(source);
        }

        @Override
        public NeededMedication[] newArray(int size)
        {

            return new NeededMedication[size];
        }
    };

    /**
     * Stores the three references as given, so the bundle shares these objects with the caller and
     * makes no copies.
     */
    public NeededMedication(Medication medication, MedicationSchedule medicationSchedule, MedicationNotification medicationNotification)
    {
        this.medication = medication;
        this.medicationSchedule = medicationSchedule;
        this.medicationNotification = medicationNotification;
    }

    /**
     * @return The medication
     */
    public Medication getMedication()
    {
        return medication;
    }

    /**
     * @return The medicationNotification
     */
    public MedicationNotification getMedicationNotification()
    {
        return medicationNotification;
    }

    /**
     * @return The medicationSchedule
     */
    public MedicationSchedule getMedicationSchedule()
    {
        return medicationSchedule;
    }

    /**
     * @param medication The medication
     */
    public void setMedication(Medication medication)
    {
        this.medication = medication;
    }

    /**
     * @param medicationNotification The medicationNotification
     */
    public void setMedicationNotification(MedicationNotification medicationNotification)
    {
        this.medicationNotification = medicationNotification;
    }

    /**
     * @param medicationSchedule The medicationSchedule
     */
    public void setMedicationSchedule(MedicationSchedule medicationSchedule)
    {
        this.medicationSchedule = medicationSchedule;
    }

    @Override
    public int compareTo(Object another)
    {
        return 0;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeParcelable records each part's class and content, or a null marker, so missing
        // parts come back as null. The order medication, schedule, notification must match the
        // reads below.
        dest.writeParcelable(this.medication, flags);
        dest.writeParcelable(this.medicationSchedule, flags);
        dest.writeParcelable(this.medicationNotification, flags);
    }

    protected NeededMedication(Parcel in)
    {
        // Each class loader lets readParcelable find that part's CREATOR. Reading in any other
        // order would hand a part's data to the wrong class.
        this.medication = in.readParcelable(Medication.class.getClassLoader());
        this.medicationSchedule = in.readParcelable(MedicationSchedule.class.getClassLoader());
        this.medicationNotification = in.readParcelable(MedicationNotification.class.getClassLoader());
    }
}
