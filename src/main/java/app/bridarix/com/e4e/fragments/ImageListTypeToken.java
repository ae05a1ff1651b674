/*
 * Subclassing TypeToken captures the generic type ArrayList<ImageWithDescriptionQuestion>, so
 * getType() on an instance hands Gson that full parameterized type for fromJson.
 */
package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.models.medicalCare.ImageWithDescriptionQuestion;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ImageListTypeToken extends TypeToken<ArrayList<ImageWithDescriptionQuestion>> {
    final MedicalCareCheckupIncidentDetailsFragment fragment;

    ImageListTypeToken(MedicalCareCheckupIncidentDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
