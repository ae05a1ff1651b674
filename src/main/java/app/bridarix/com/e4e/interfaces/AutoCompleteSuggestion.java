package app.bridarix.com.e4e.interfaces;

import android.os.Parcelable;

/**
 * An item offered by the medical-care auto-complete fields (medicines, instructions, dosage types).
 * Lists of suggestions travel between screens in Bundles, hence Parcelable.
 */
public interface AutoCompleteSuggestion extends Parcelable {

    /** The text shown in the drop-down and put into the field. */
    String getValue();
}
