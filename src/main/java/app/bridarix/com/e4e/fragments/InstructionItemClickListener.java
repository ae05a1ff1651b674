/*
 * Handles picks from the instruction suggestion dropdown of MedicalCareEditMedicationFragment. A
 * suggestion not yet on the medication is added, and the field's current text is stored in
 * initialInstructionsText. Picking one already present restores the field to that stored text. The
 * stored text is shared with InstructionsSaveClickListener.
 */
package app.bridarix.com.e4e.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class InstructionItemClickListener implements AdapterView.OnItemClickListener {
    final MedicalCareEditMedicationFragment fragment;

    InstructionItemClickListener(MedicalCareEditMedicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Creates the list when it is missing, so the contains and add calls below never see null.
        if (fragment.medication.getInstructions() == null) {
            fragment.medication.setInstructions(new ArrayList<>());
        }
        // position indexes instructionSuggestions, so that list must match the adapter's order.
        // Duplicates are detected by the item's equals.
        if (fragment.medication.getInstructions().contains(fragment.instructionSuggestions.get(position))) {
            Log.e("Tag", String.valueOf(fragment.instructionSuggestions.get(position)));
            fragment.instructionsAutoComplete.setText(fragment.initialInstructionsText);
            return;
        }
        fragment.medication.addInstruction(fragment.instructionSuggestions.get(position));
        // Records the field's text after a successful add, so a later duplicate pick restores the
        // text to this point.
        fragment.initialInstructionsText = fragment.instructionsAutoComplete.getText().toString();
    }
}
