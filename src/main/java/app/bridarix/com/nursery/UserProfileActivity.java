/*
 * Shows the current student's profile and lets the user replace the photo or edit the name, e-mail
 * and phone. A photo change runs in steps: permission request, openCameraIntent, the camera
 * result, CropImageActivity, and then saveProfilePhoto, which decodes, rotates and writes the
 * picture. capturedPhoto carries the camera file between these steps and across recreation. Edits
 * go through editInfoDialog to saveInfo, which updates AppConfig.student, its entry in
 * AppConfig.students and both stored copies before redrawing.
 */
package app.bridarix.com.nursery;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.utils.ToolbarUtils;

import com.bridarix.lesfanfansnursery.R;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Profile of the current student: photo, name, e-mail and phone. The photo is taken with the camera (after the
 * CAMERA permission, CameraPermissionCallback), previewed in CropImageActivity (result 66 = cancelled) and kept as
 * <external>/<app_name>/<student id>.png, the file MainActivity shows in the drawer header. "Edit info" opens
 * editInfoDialog; the details are stored with the saved student.
 */
public class UserProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes that tell the camera result apart from the preview result in onActivityResult.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_CROP = 2;
    static final int RESULT_CROP_CANCELLED = 66;

    Dialog editInfoDialog;
    ImageView profileImage;
    TextView tvName;
    TextView tvEmail;
    TextView tvPhone;
    /**
     * Camera output file, kept from startActivityForResult until onActivityResult. Its path is
     * saved in the instance state because the activity can be recreated while the camera is open.
     */
    private File capturedPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        LocaleUtils.setRtlLayout(this);
        ToolbarUtils.setToolbarWithBackArrow(this, getString(R.string.profile_title), true);
        // Nammu has to be initialised before askForPermission is called in onClick.
        pl.tajchert.nammu.Nammu.init(this);

        // Loaded from preferences only when no student is in memory.
        if (AppConfig.student == null) {
            PreferenceUtils.loadStudents(this);
            PreferenceUtils.loadStudent(this);
        }
        profileImage = (ImageView) findViewById(R.id.profileImage);
        tvName = (TextView) findViewById(R.id.tvName);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        findViewById(R.id.btn_change_photo).setOnClickListener(this);
        findViewById(R.id.btn_edit_info).setOnClickListener(this);
        if (savedInstanceState != null && savedInstanceState.getString("capturedPhoto") != null) {
            capturedPhoto = new File(savedInstanceState.getString("capturedPhoto"));
        }

        showProfile();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capturedPhoto != null) {
            outState.putString("capturedPhoto", capturedPhoto.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        if (editInfoDialog != null) {
            editInfoDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_photo:
                pl.tajchert.nammu.Nammu.askForPermission(this, Manifest.permission.CAMERA, new CameraPermissionCallback(this));
                break;
            case R.id.btn_edit_info:
                showEditInfoDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets Nammu deliver it to the permission callback.
        pl.tajchert.nammu.Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Starts the camera; the picture is written to a cache file shared through the FileProvider. */
    void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that can take the picture, only a snackbar is shown.
        if (intent.resolveActivity(getPackageManager()) == null) {
            SnackbarUtil.showSnackbarWithOk(getString(R.string.no_camera_app), this);
            return;
        }
        // One cache file per student, e.g. id 42 gives profile_42.jpg, and a new capture
        // overwrites it.
        capturedPhoto = new File(getCacheDir(), "profile_" + AppConfig.student.getId() + ".jpg");
        // The camera app writes through a FileProvider content URI, using the write grant added
        // below.
        Uri uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), capturedPhoto);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview starts only when the camera reported success and the file was actually
        // written.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && capturedPhoto != null && capturedPhoto.exists()) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("filePath", capturedPhoto.getAbsolutePath());
            startActivityForResult(intent, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && resultCode != RESULT_CROP_CANCELLED && capturedPhoto != null) {
            saveProfilePhoto();
        }
    }

    /** Keeps the previewed photo, turned upright, as the student's profile picture. */
    private void saveProfilePhoto() {
        // Nothing is written when decoding fails.
        Bitmap bitmap = loadOrientedBitmap(capturedPhoto.getAbsolutePath());
        File photoFile = getProfilePhotoFile();
        if (bitmap == null) {
            SnackbarUtil.showSnackbarWithOk(getString(R.string.photo_not_saved), this);
            return;
        }
        // Creates the <external>/<app_name> directory when it is missing.
        photoFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            profileImage.setImageBitmap(bitmap);
            // The cache copy is deleted only after a successful write, and on an IOException it
            // stays.
            capturedPhoto.delete();
        } catch (IOException e) {
            Timber.e(e);
            SnackbarUtil.showSnackbarWithOk(getString(R.string.photo_not_saved), this);
        }
    }

    private Bitmap loadOrientedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The photo is decoded at a quarter of each side, e.g. 4000×3000 becomes 1000×750, which
        // is a sixteenth of the pixels.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // Only the three rotation values change the angle, and mirrored or unknown
            // orientations stay at 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // An unreadable EXIF block leaves the picture unrotated instead of failing the save.
            Timber.e(e);
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 or 270 degree turn swaps the sides, e.g. 1000×750 becomes 750×1000, and filtering
        // smooths the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private File getProfilePhotoFile() {
        // For example, student 42 gives <external>/<app_name>/42.png, the same path that
        // showProfile reads.
        String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
        return new File(directory, AppConfig.student.getId() + ".png");
    }

    private void showProfile() {
        StudentsList student = AppConfig.student;
        if (student == null) {
            return;
        }
        tvName.setText(student.getName());
        // Without an e-mail, the username is shown instead.
        tvEmail.setText(!TextUtil.isEmpty(student.getEmail()) ? student.getEmail() : student.getUsername());
        tvPhone.setText(student.getTelephone());
        File photoFile = getProfilePhotoFile();
        // A locally saved photo takes precedence over the server image URL. With neither, the view
        // keeps the image from its layout.
        if (photoFile.exists()) {
            Picasso.get().load(photoFile).placeholder(R.drawable.default_profile_picture).into(profileImage);
        } else if (!TextUtil.isEmpty(student.getProfileImg())) {
            Picasso.get().load(student.getProfileImg()).placeholder(R.drawable.default_profile_picture).into(profileImage);
        }
    }

    private void showEditInfoDialog() {
        if (AppConfig.student == null) {
            return;
        }
        editInfoDialog = new Dialog(this);
        editInfoDialog.setContentView(R.layout.dialog_edit_info);
        EditText etName = (EditText) editInfoDialog.findViewById(R.id.etName);
        EditText etEmail = (EditText) editInfoDialog.findViewById(R.id.etEmail);
        EditText etPhone = (EditText) editInfoDialog.findViewById(R.id.etPhone);
        etName.setText(AppConfig.student.getName());
        etEmail.setText(AppConfig.student.getEmail());
        etPhone.setText(AppConfig.student.getTelephone());
        editInfoDialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogListener(this));
        // The values are trimmed before saving, and the dialog closes after saveInfo has redrawn
        // the profile.
        editInfoDialog.findViewById(R.id.btn_save).setOnClickListener(v -> {
            saveInfo(etName.getText().toString().trim(), etEmail.getText().toString().trim(), etPhone.getText().toString().trim());
            editInfoDialog.dismiss();
        });
        editInfoDialog.show();
    }

    /** Stores the edited details with the current student and in the students list. */
    private void saveInfo(String name, String email, String phone) {
        // A blank name keeps the old one, while the e-mail and phone are stored even when blank.
        if (!TextUtil.isEmpty(name)) {
            AppConfig.student.setName(name);
        }
        AppConfig.student.setEmail(email);
        AppConfig.student.setTelephone(phone);
        PreferenceUtils.saveStudent(AppConfig.student);
        if (AppConfig.students != null) {
            for (int i = 0; i < AppConfig.students.size(); i++) {
                // Entries are matched by id with equals, and only the first match is replaced.
                if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
                    AppConfig.students.set(i, AppConfig.student);
                    break;
                }
            }
            // The list is stored only when it exists in memory.
            PreferenceUtils.saveStudents(AppConfig.students);
        }
        showProfile();
    }
}
