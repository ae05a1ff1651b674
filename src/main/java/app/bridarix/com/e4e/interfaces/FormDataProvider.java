package app.bridarix.com.e4e.interfaces;

/**
 * A form fragment hosted by MedicalCareEditActivity: the activity validates and saves what it provides.
 */
public interface FormDataProvider {

    /** The model built from the form (a Medication or a CheckupRequest). */
    Object getData();

    /**
     * Whether the filled form can be saved.
     */
    Boolean isValid();

    /**
     * Whether nothing was entered.
     */
    Boolean isEmpty();
}
