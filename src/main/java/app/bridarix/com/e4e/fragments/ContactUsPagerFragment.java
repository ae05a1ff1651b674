/*
 * Shows one branch's contact details and map as a pager page. newInstance packs a branch and its
 * page position into the arguments. onCreateView inflates the layout, binds the progress bar and
 * reads those arguments. It then flattens the branch's contact data into Contact rows for the
 * recycler view and asks the child map fragment for its map. updateMapCamera centres that map on
 * the coordinates picked by position. The position field also sets each row's branch number, and
 * buildContacts clears and refills the single contacts list.
 */
package app.bridarix.com.e4e.fragments;

import static app.bridarix.com.e4e.locations.AppConfig.latitude;
import static app.bridarix.com.e4e.locations.AppConfig.latitude2;
import static app.bridarix.com.e4e.locations.AppConfig.latitude3;
import static app.bridarix.com.e4e.locations.AppConfig.latitude4;
import static app.bridarix.com.e4e.locations.AppConfig.latitude5;
import static app.bridarix.com.e4e.locations.AppConfig.latitude6;
import static app.bridarix.com.e4e.locations.AppConfig.longitude;
import static app.bridarix.com.e4e.locations.AppConfig.longitude2;
import static app.bridarix.com.e4e.locations.AppConfig.longitude3;
import static app.bridarix.com.e4e.locations.AppConfig.longitude4;
import static app.bridarix.com.e4e.locations.AppConfig.longitude5;
import static app.bridarix.com.e4e.locations.AppConfig.longitude6;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.NewAboutUs.ContactUs;
import app.bridarix.com.e4e.NewAboutUs.SocialList;
import app.bridarix.com.e4e.adapters.ContactUsFragmentRecyclerView;
import app.bridarix.com.e4e.models.Contact;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import retrofit2.Call;

public class ContactUsPagerFragment extends Fragment {

    /**
     * Stays null until it is assigned from outside this class, because no method here sets it.
     * While it is null, updateMapCamera leaves the camera alone.
     */
    GoogleMap map;
    RecyclerView recyclerView;
    ProgressBarCircularIndeterminate progressBar;
    private GoogleMapOptions mapOptions;
    private Call<ContactUs> contactCall;
    private View rootView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Contact data of the branch from the arguments. When it is null, the no-data message is shown
     * instead of the list.
     */
    private ContactUs contactUs;
    /**
     * Zero-based page index from the arguments. It picks the coordinate pair in updateMapCamera
     * and is the source of getBranchNumber.
     */
    private int position;
    /**
     * A reused list: buildContacts clears and refills it and returns it, so the returned list and
     * this field are the same object.
     */
    private List<Contact> contacts = new ArrayList<>();

    /**
     * Attaches an adapter only when at least one Contact row was built. With no rows, no adapter
     * is set and the list stays empty.
     */
    private void setupRecyclerView(ContactUs contact) {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size means adapter changes do not resize the view. The cache keeps up to 20
        // off-screen item views ready for reuse.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        contacts = buildContacts(contact);
        if (contacts != null && contacts.size() > 0) {
            ContactUsFragmentRecyclerView adapter =
                    new ContactUsFragmentRecyclerView(contacts, getActivity());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Centres the camera at zoom 17 on the coordinates for position 0 to 5 and adds a marker
     * titled with the school name. Any other position moves nothing and adds no marker, but the
     * map toolbar is still turned off whenever map is non-null. Each call adds a new marker, so
     * calling it again stacks markers on the same spot.
     */
    final void updateMapCamera() {
        if (map != null) {
            // Position n uses the (n+1)th coordinate pair; for example, position 2 uses latitude3
            // and longitude3.
            if (position == 0) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(latitude, longitude));
                builder.zoom(17f);
                final CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // Add marker

                map.addMarker(new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .title(getString(R.string.school_name))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            } else if (position == 1) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(latitude2, longitude2));
                builder.zoom(17f);
                final CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
// Add marker
                map.addMarker(new MarkerOptions()
                        .position(new LatLng(latitude2, longitude2))
                        .title(getString(R.string.school_name))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            } else if (position == 2) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(latitude3, longitude3));
                builder.zoom(17f);
                final CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
// Add marker
                map.addMarker(new MarkerOptions()
                        .position(new LatLng(latitude3, longitude3))
                        .title(getString(R.string.school_name))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            } else if (position == 3) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(latitude4, longitude4));
                builder.zoom(17f);
                final CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
// Add marker
                map.addMarker(new MarkerOptions()
                        .position(new LatLng(latitude4, longitude4))
                        .title(getString(R.string.school_name))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            } else if (position == 4) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(latitude5, longitude5));
                builder.zoom(17f);
                final CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
// Add marker
                map.addMarker(new MarkerOptions()
                        .position(new LatLng(latitude5, longitude5))
                        .title(getString(R.string.school_name))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            } else if (position == 5) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(latitude6, longitude6));
                builder.zoom(17f);
                final CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
// Add marker
                map.addMarker(new MarkerOptions()
                        .position(new LatLng(latitude6, longitude6))
                        .title(getString(R.string.school_name))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            }
        }

        if(map!=null){
            // Switch off a UI setting of the map
            map.getUiSettings().setMapToolbarEnabled(false);
        }
    }

    /**
     * Hides the progress bar only when contact data exists. Without data the bar stays visible and
     * a snackbar reports that nothing is available.
     */
    private void showContacts() {
        if (contactUs != null) {
            progressBar.setVisibility(View.GONE);

            setupRecyclerView(contactUs);
        } else {
            showNoDataMessage();
        }
    }

    private void showNoDataMessage() {
        // getActivity returns null once the fragment is detached, and in that case no snackbar is
        // shown.
        if (getActivity() != null) {
            SnackbarUtil.showSnackbarWithOk("No Available Data!", getActivity());
        }
    }
    /**
     * Get branch number associated with this fragment
     */
    public int getBranchNumber() {
        // Branch numbers are one-based: position 0 gives branch 1, and position 2 gives branch 3.
        return position + 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A retained root view that is still attached to an old parent is detached before a
        // freshly inflated layout replaces the field.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        try {
            this.rootView = inflater.inflate(R.layout.fragment_contact_us_viewpager, container, false);

            // Bind views
            ButterKnife.bind(this, this.rootView);

            // The binding above must run before showContacts, because showContacts uses the
            // progress bar the binding assigns. The recycler view is looked up directly here
            // instead.
            recyclerView = this.rootView.findViewById(R.id.my_recycler_view);
            // Arguments must be set the way newInstance sets them, with the same keys. If there
            // are no arguments, getArguments returns null and this line throws.
            Branch branchItem = getArguments().getParcelable("branch_item");
            position = getArguments().getInt("item_position");
            if (branchItem != null) {
                contactUs = branchItem.getContact();
                showContacts();
            } else {
                showNoDataMessage();
            }

            // Create the map if we haven't already done so.
            if (map == null){
                // The map fragment is looked up in the child fragment manager, so it must sit in
                // this layout under the id map. If it is absent, no map is requested.
                if (map == null && getActivity() != null && getActivity().getSupportFragmentManager() != null) {

                    SupportMapFragment mapFragment = ((SupportMapFragment) getChildFragmentManager()
                            .findFragmentById(R.id.map));
                    if (mapFragment != null) {
                        // The map arrives later through this callback, which is given this
                        // fragment.
                        mapFragment.getMapAsync(new ContactUsMapReadyCallback(this));
                    }
                }
            }

        } catch (InflateException e) {
            // If inflation fails, the error is logged and rootView keeps its earlier value, which
            // is null on a first creation, and that value is returned.
            Timber.tag("tobin").e(e, "tobin");
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the view and map references when the view goes away. A recreated view finds map
        // null and requests the map again.
        if (rootView != null) {
            rootView = null;
        }

        if (map != null) {
            map = null;
        }

        if (mapOptions != null) {
            mapOptions = null;
        }

        if (contactCall != null) {
            // Cancels any pending contact request before dropping the reference to it.
            contactCall.cancel();
            contactCall = null;
        }

        // Removes any snackbar shown by this page so it does not outlive the view.
        SnackbarUtil.dismissSnackbar();

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fragment arguments are kept when the framework recreates the fragment, so the branch and
     * position are passed in a bundle and read back in onCreateView.
     */
    public static Fragment newInstance(int position, Branch branch) {
        Fragment fragment = new ContactUsPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("branch_item", branch);
        bundle.putInt("item_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds rows in a fixed order: address, website, phones, emails, then social links. Each
     * piece goes through addContact, which splits on "~", so one field can give several rows. Only
     * the website and social rows carry a URL; the others get an empty string.
     */
    List<Contact> buildContacts(ContactUs contact) {
        contacts.clear();
        if (contact.getAddress() != null) {
            addContact(
                    contact.getAddress(), Contact.ContactType.ADDRESS,
                    R.drawable.ic_address, "");
        }

        if (contact.getWebsite() != null) {
            addContact(
                    contact.getWebsite(), Contact.ContactType.WEBSITE,
                    R.drawable.ic_website, contact.getWebsite());
        }

        if (contact.getPhones() != null && contact.getPhones().size() > 0) {
            // Each phone is followed by "~"; for example, "111" and "222" give "111~222~".
            // addContact then yields two rows, because String.split drops the trailing empty
            // piece.
            String phoneList = "";
            for (int i = 0; i < contact.getPhones().size(); i++) {
                phoneList = phoneList + contact.getPhones().get(i).getPhone() + "~";
            }
            addContact(
                    phoneList, Contact.ContactType.MOBILE,
                    R.drawable.ic_call, "");
        }

        if (contact.getEmails() != null && contact.getEmails().size() > 0) {
            // Each email gets its own addContact call and therefore at least one row of its own.
            for (int i = 0; i < contact.getEmails().size(); i++) {
                addContact(
                        contact.getEmails().get(i).getEmail(), Contact.ContactType.EMAIL,
                        R.drawable.ic_email_white, "");
            }
        }

        if (contact.getSocialList() != null && contact.getSocialList().size() > 0) {
            for (int i = 0; i < contact.getSocialList().size(); i++) {
                SocialList socialItem = contact.getSocialList().get(i);

                // A row is added only when the title equals facebook, instagram or youtube,
                // ignoring case; a null or other title adds nothing. The row text is the school
                // name plus a fixed suffix, and the URL is the item's link.
                if (socialItem.getSocialTitle() != null) {
                    if (!socialItem.getSocialTitle().equalsIgnoreCase("") && socialItem.getSocialTitle().equalsIgnoreCase("facebook")) {
                        addContact(
                                getString(R.string.school_name) + " Facebook Page", Contact.ContactType.FACEBOOK,
                                R.drawable.ic_new_facebook, socialItem.getSocialLink());
                    }

                    if (!socialItem.getSocialTitle().equalsIgnoreCase("") && socialItem.getSocialTitle().equalsIgnoreCase("instagram")) {
                        addContact(
                                getString(R.string.school_name) + " Instagram Page", Contact.ContactType.INSTAGRAM,
                                R.drawable.ic_instagram, socialItem.getSocialLink());
                    }

                    if (!socialItem.getSocialTitle().equalsIgnoreCase("") && socialItem.getSocialTitle().equalsIgnoreCase("youtube")) {
                        addContact(
                                getString(R.string.school_name) + " YouTube Channel", Contact.ContactType.YOUTUBE,
                                R.drawable.ic_youtube, socialItem.getSocialLink());
                    }
                }
            }
        }

        return contacts;
    }

    /**
     * Adds one Contact for each "~"-separated piece of the text, all sharing the type, icon, URL
     * and current branch number. Text without "~" yields one row, and an empty string yields one
     * row with empty text.
     */
    private void addContact(
            String contactUsString, Contact.ContactType type, int imageResource, String url) {
        String[] stringValue = contactUsString.split("~");
        for (String string : stringValue) {
            Contact c = new Contact();
            c.setBranchNumber(getBranchNumber());
            c.setContactUsString(string);
            c.setType(type);
            c.setImage(imageResource);
            c.setUrl(url);
            contacts.add(c);
        }
    }
}
