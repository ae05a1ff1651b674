package app.bridarix.com.e4e.adapters;

import android.app.Activity;

import androidx.fragment.app.A;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.FullScreenGalleryFragment;

import java.util.ArrayList;

public class NamesPagerAdapter extends A {
    ArrayList<String> names;
    Activity activity;

    public NamesPagerAdapter(FragmentManager fm, ArrayList<String> names, Activity activity) {
        super(fm);
        this.names = names;
        this.activity = activity;
    }

    public int a() {
        return names.size();
    }

    @Override
    public Fragment c(int position) {
        return new FullScreenGalleryFragment(names.get(position), activity);
    }



    @Override
    public int a(Object object) {
        return super.a(object);
    }
}
