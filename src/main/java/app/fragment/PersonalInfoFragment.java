/*
 * Edits the personal-details part of a resume, keeping one record in ResumeDatabase as row 0 of
 * getPersonalInfos. onCreateView opens the database, inserts a blank record when the table is
 * empty, then fillForm copies that row into the inputs, the photo and the visibility of the
 * optional sections. Text watchers added in onViewCreated send each edit to the presenter taken
 * from the fragment args. Save validates and writes the inputs back with the stored visibility
 * flags; Preview runs the same checks, fills ResumeData.profile and opens PreviewSectionActivity,
 * sometimes behind an interstitial. The picked photo path is held in the static
 * HtmlBuffer.photoPath, which the picker/crop flow, fillForm, remove, Save and Preview all read or
 * write, and the database is closed again in onDestroyView.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.nlbn.ads.util.AdSessionManager;
import com.nlbn.ads.util.AdsHelper;
import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.AddPersonalDetail;
import com.draberex.builder.cv.maker.pdf.activity.Create2Activity;
import com.draberex.builder.cv.maker.pdf.activity.PreviewSectionActivity;
import com.yalantis.ucrop.UCrop;

import app.resume.AdCache;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import app.utils.AppUtils;
import app.utils.RemoteConfig;
import app.utils.ResumeFragment;
import app.utils.SimpleTextWatcher;

import model.FragmentArgs;
import model.PersonalInfo;
import app.model.PersonalInfoPresenter;

import app.dialog.ImageSourceBottomSheet;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.UUID;

import util.HtmlBuffer;
import callback.AdCallback;

/**
 * Implements the bottom-sheet listener so that choosing an image source there calls back into
 * onSourceChosen. All database access goes through resumeDao, so every method that reads it
 * depends on the view lifecycle: it must run after onCreateView and before onDestroyView.
 */
public class PersonalInfoFragment extends ResumeFragment implements ImageSourceBottomSheet.BottomSheetListener {
    private LinearLayout personalSection;
    private LinearLayout addSection;
    private LinearLayout addLayout;
    private LinearLayout saveLayout;
    private LinearLayout previewLayout;
    private Button changeImgButton;
    private Button removeImgButton;
    public boolean active = true;

    public ImageView profileImage;
    public EditText nameInput;
    public EditText address1Input;
    public EditText emailInput;
    public EditText phoneInput;
    public EditText birthInput;
    public EditText maritalInput;
    public EditText nationalityInput;
    public EditText websiteInput;
    public EditText linkedinInput;
    public EditText fbInput;
    public EditText twitterInput;
    public Switch photoSwitch;
    public Switch birthSwitch;
    public Switch nationalitySwitch;
    public Switch maritalSwitch;
    public Switch websiteSwitch;
    public Switch linkedinSwitch;
    public Switch fbSwitch;
    public Switch twitterSwitch;
    public LinearLayout valueLayout;
    public LinearLayout avatarSection;
    public LinearLayout birthSection;
    public LinearLayout twitterSection;
    public LinearLayout fbSection;
    public LinearLayout linkedinSection;
    public LinearLayout maritalSection;
    public LinearLayout nationalitySection;
    public LinearLayout websiteSection;
    /**
     * Created and opened in onCreateView and closed in onDestroyView. Every read takes element 0
     * of getPersonalInfos as the single personal record, and onCreateView inserts one when the
     * list is empty.
     */
    ResumeDatabase resumeDao;

    /**
     * Returns true at the first element that is not the empty string. With no arguments the loop
     * never runs, so the result is false. Callers trim each value first, so a field holding only
     * spaces counts as empty. Every element must be non-null, because equals is called on it.
     */
    private boolean anyNotEmpty(String... values) {
        for (String value : values) {
            if (!value.equals("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the parent from intercepting touches while a finger is on the address field, so
     * gestures inside the field go to the field itself. On ACTION_UP interception is handed back
     * to the parent. ACTION_MASK removes the pointer-index bits, so multi-touch action codes still
     * compare correctly. Returning false lets the EditText handle the event as usual.
     */
    private static boolean onAddress1Touch(View v, MotionEvent event){
        if (v.getId() == R.id.input_address1) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return false;
    }

    /**
     * With storage permission the picker opens at once; without it the source sheet is shown
     * first, and the picker opens once a source is chosen there.
     */
    private void onPhotoClicked(View view){
        if (AppUtils.hasStoragePermission(requireActivity()))
            openGallery();
        else
            showImageSourceSheet();
    }

    /**
     * Runs the same checks as the Save button, in the same order, and stops at the first failure
     * with a toast. The order is: at least one non-empty field, then email, then phone, then an
     * optional birth date. The visibility flags are read from element 0 without a size check, so a
     * stored row is required.
     */
    private void onPreview(View view){
        if (!anyNotEmpty(nameInput.getText().toString().trim(),
                address1Input.getText().toString().trim(),
                emailInput.getText().toString().trim(),
                phoneInput.getText().toString().trim(),
                birthInput.getText().toString().trim(),
                maritalInput.getText().toString().trim(),
                nationalityInput.getText().toString().trim(),
                websiteInput.getText().toString().trim(),
                linkedinInput.getText().toString().trim(),
                fbInput.getText().toString().trim(),
                twitterInput.getText().toString().trim()
            )) {
            Toast.makeText(getContext(), getString(R.string.empty), Toast.LENGTH_SHORT).show();
            return;
        }

        // The email and phone are checked untrimmed with full-string matches(), while the trimmed
        // text is what gets stored. A leading or trailing space therefore fails the check.
        // Patterns.EMAIL_ADDRESS and Patterns.PHONE both need at least some characters to match,
        // so an empty email or phone is also rejected, even when other fields are filled.
        if (!isValidEmail(emailInput.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.err) + ": " + getString(R.string.email), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isValidPhone(phoneInput.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.err) + ": " + getString(R.string.phone), Toast.LENGTH_SHORT).show();
            return;
        }
        // The birth date is only checked when it is non-empty, and the parsed value is discarded.
        // SimpleDateFormat is lenient by default, so out-of-range parts roll over: 31/02/2000
        // parses as 2 March. DateFormat.parse(String) also reads only as much of the text as it
        // needs, so 12/05/1990abc passes. Text such as "May 1990" throws and is rejected.
        if (birthInput.getText().toString().trim().length() > 0) {

            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                dateFormat.parse(birthInput.getText().toString().trim());

            } catch (Exception e) {
                Toast.makeText(getContext(), requireContext().getString(R.string.err) + ": " + requireContext().getString(R.string.birth), Toast.LENGTH_SHORT).show();
                return;
            }

        }

        // Chooses the photo path. It starts as the stored row's path, or "" when there is no row.
        // HtmlBuffer.photoPath replaces it only when that value is neither null nor empty. So
        // after the remove button sets the shared path to "", Preview still uses the stored photo.
        String photoPath = "";
        if (resumeDao.getPersonalInfos().size() > 0) {
            photoPath = resumeDao.getPersonalInfos().get(0).getPhotoPath();
        }
        if (HtmlBuffer.photoPath != null) {
            if (!HtmlBuffer.photoPath.equals(""))
                photoPath = HtmlBuffer.photoPath;
        }

        // Publishes the trimmed inputs in the static ResumeData.profile before the preview
        // activity is started. The argument order matches the order used in the Save insert: photo
        // path first, then the eleven text fields.
        ResumeData.profile = new PersonalInfo(
                photoPath,
                nameInput.getText().toString().trim(),
                address1Input.getText().toString().trim(),
                emailInput.getText().toString().trim(),
                phoneInput.getText().toString().trim(),
                birthInput.getText().toString().trim(),
                maritalInput.getText().toString().trim(),
                nationalityInput.getText().toString().trim(),
                websiteInput.getText().toString().trim(),
                linkedinInput.getText().toString().trim(),
                fbInput.getText().toString().trim(),
                twitterInput.getText().toString().trim()
        );

        // The eight visibility flags are copied from stored row 0, not from the switches on this
        // screen. The preview therefore shows sections according to the last saved flags.
        ResumeData.profile.setBirthVisible(resumeDao.getPersonalInfos().get(0).getBirthVisible());
        ResumeData.profile.setMaritalVisible(resumeDao.getPersonalInfos().get(0).getMaritalVisible());
        ResumeData.profile.setWebsiteVisible(resumeDao.getPersonalInfos().get(0).getWebsiteVisible());
        ResumeData.profile.setLinkedinVisible(resumeDao.getPersonalInfos().get(0).getLinkedinVisible());
        ResumeData.profile.setFacebookVisible(resumeDao.getPersonalInfos().get(0).getFacebookVisible());
        ResumeData.profile.setTwitterVisible(resumeDao.getPersonalInfos().get(0).getTwitterVisible());
        ResumeData.profile.setOpenAvatar(resumeDao.getPersonalInfos().get(0).getAvatarVisible());
        ResumeData.profile.setOpenNationality(resumeDao.getPersonalInfos().get(0).getNationalityVisible());
        // An interstitial is shown only when all three hold: an ad is already cached, the device
        // is online, and the remote config allows it. In that case the preview opens from
        // onAdDismissed, and a new ad is loaded for the next time. If any condition fails, the
        // preview opens at once.
        if (AdCache.interstitialAd != null && IronSourceUtils.isNetworkConnected(requireContext()) && RemoteConfig.isLoadInterAllItem(requireContext())) {
            AdsHelper.getInstance().showInterstitial(requireContext(), AdCache.interstitialAd, new AdCallback() {
                @Override
                public void onAdDismissed() {
                    super.onAdDismissed();
                    startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));
                    AdCache.loadInterstitial(requireContext());
                }
            });
        } else {
            startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));

        }
    }

    /**
     * Stores the args through setResumeInfo. onViewCreated later reads the presenter from those
     * args through getResumeInfo, so the text watchers depend on the args set here.
     */
    public static ResumeFragment newInstance(FragmentArgs resumeInfo) {
        ResumeFragment fragment = new PersonalInfoFragment();
        fragment.setResumeInfo(resumeInfo);
        return fragment;
    }

    /**
     * Pauses app-open ads before leaving for the picker; onResume resumes them when the fragment
     * comes back. First it tries ACTION_PICK restricted to JPEG and PNG. If starting that throws,
     * for example because no activity handles it, it falls back to an ACTION_GET_CONTENT chooser.
     * Both paths use request code 1, which onActivityResult handles by starting the crop.
     */
    private void openGallery() {
        AdSessionManager.getInstance().pauseAppOpen();
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            String[] mimeTypes = {"image/jpeg", "image/png"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        }
    }

    private void fillForm() {

        if (resumeDao.getPersonalInfos() != null && resumeDao.getPersonalInfos().size() > 0) {
            HtmlBuffer.photoPath = resumeDao.getPersonalInfos().get(0).getPhotoPath();
            if (resumeDao.getPersonalInfos().get(0).getPhotoPath().equals("")) {
                profileImage.setImageDrawable(getResources().getDrawable(R.drawable.avatar));
            } else {
                Glide.with(requireActivity()).load("file://" + resumeDao.getPersonalInfos().get(0).getPhotoPath()).into(profileImage);
            }
            nameInput.setText(resumeDao.getPersonalInfos().get(0).getName());
            address1Input.setText(resumeDao.getPersonalInfos().get(0).getAddress());
            birthInput.setText(resumeDao.getPersonalInfos().get(0).getBirth());
            emailInput.setText(resumeDao.getPersonalInfos().get(0).getEmail());
            phoneInput.setText(resumeDao.getPersonalInfos().get(0).getPhone());
            maritalInput.setText(resumeDao.getPersonalInfos().get(0).getMarital());
            nationalityInput.setText(resumeDao.getPersonalInfos().get(0).getNationality());
            websiteInput.setText(resumeDao.getPersonalInfos().get(0).getWebsite());
            linkedinInput.setText(resumeDao.getPersonalInfos().get(0).getLinkedin());
            fbInput.setText(resumeDao.getPersonalInfos().get(0).getFacebook());
            twitterInput.setText(resumeDao.getPersonalInfos().get(0).getTwitter());
            // Each optional section is visible only when its stored flag is exactly "1". Any other
            // value, "0" included, sets it to GONE. A null flag would throw, because equals is
            // called on it.
            if (resumeDao.getPersonalInfos().get(0).getAvatarVisible().equals("1"))
                avatarSection.setVisibility(View.VISIBLE);
            else
                avatarSection.setVisibility(View.GONE);
            if (resumeDao.getPersonalInfos().get(0).getWebsiteVisible().equals("1"))
                websiteSection.setVisibility(View.VISIBLE);
            else
                websiteSection.setVisibility(View.GONE);
            if (resumeDao.getPersonalInfos().get(0).getFacebookVisible().equals("1"))
                fbSection.setVisibility(View.VISIBLE);
            else
                fbSection.setVisibility(View.GONE);
            if (resumeDao.getPersonalInfos().get(0).getTwitterVisible().equals("1"))
                twitterSection.setVisibility(View.VISIBLE);
            else
                twitterSection.setVisibility(View.GONE);
            if (resumeDao.getPersonalInfos().get(0).getMaritalVisible().equals("1"))
                maritalSection.setVisibility(View.VISIBLE);
            else
                maritalSection.setVisibility(View.GONE);
            if (resumeDao.getPersonalInfos().get(0).getNationalityVisible().equals("1"))
                nationalitySection.setVisibility(View.VISIBLE);
            else
                nationalitySection.setVisibility(View.GONE);
            if (resumeDao.getPersonalInfos().get(0).getWebsiteVisible().equals("1"))
                websiteSection.setVisibility(View.VISIBLE);
            else
                websiteSection.setVisibility(View.GONE);
            if (resumeDao.getPersonalInfos().get(0).getBirthVisible().equals("1"))
                birthSection.setVisibility(View.VISIBLE);
            else
                birthSection.setVisibility(View.GONE);
            if (resumeDao.getPersonalInfos().get(0).getLinkedinVisible().equals("1"))
                linkedinSection.setVisibility(View.VISIBLE);
            else
                linkedinSection.setVisibility(View.GONE);


        }
    }
    /**
     * Registers this fragment as the sheet's listener, so choosing a source calls onSourceChosen.
     * The host banner is hidden while the sheet is open and shown again in onSourceChosen. The
     * host activity must be a Create2Activity, or the cast throws ClassCastException.
     */
    private void showImageSourceSheet() {
        ImageSourceBottomSheet bottomSheetDialogFragment = ImageSourceBottomSheet.create();
        bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
        bottomSheetDialogFragment.setListener(this);
        ((Create2Activity )requireActivity()).hideBanner();

    }
    /**
     * Two request codes chain together. Code 1 comes from openGallery and carries the picked
     * image, which is handed to UCrop. Code 69 is the code passed to UCrop.start and carries the
     * cropped file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, so neither the picked image nor the crop output
        // is read when the user backs out. The shared photo path then keeps its earlier value.
        if(resultCode != Activity.RESULT_OK) return;
        switch(requestCode){
            case 69:

                final Uri resultUri = UCrop.getOutput(data);
                HtmlBuffer.photoUri = resultUri;
                HtmlBuffer.photoPath = resultUri.getPath();
                Glide.with(requireActivity()).load("file://" + HtmlBuffer.photoPath).into(profileImage);

                break;
            case 1:{
                HtmlBuffer.photoUri = data.getData();
                // Each crop writes to a new UUID-named .jpg file, so an earlier photo file is
                // never overwritten by a later crop.
                String filename = UUID.randomUUID().toString()+".jpg";
                UCrop.Options options = new UCrop.Options();
                options.setToolbarTitle(getString(R.string.edit_photo));
                options.b(false);
                options.d(true);
                options.c(false);
                options.setToolbarColor(getResources().getColor(R.color.ucrop_color_toolbar));

                // The destination is the app-specific external Documents directory; mkdirs creates
                // it on first use.
                String path = String.valueOf(requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS));

                File dir = new File(path);
                if(!dir.exists()) dir.mkdirs();

                // Starting the crop with this fragment as the target sends its result back to this
                // onActivityResult with code 69, where the cropped path is stored.
                UCrop.of(HtmlBuffer.photoUri, Uri.fromFile(new File(dir, filename)))
                        .withOptions(options)
                        .start(requireActivity(),this, 69);
            }
        }
    }
    /**
     * Sets up the database before any view is touched. An IOException from prepareDatabase is only
     * logged, and setup continues. An interstitial load is started only when none is cached, so
     * Preview may have one ready later.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal_info, container, false);
        resumeDao = new ResumeDatabase(getActivity());
        resumeDao.open();
        try {
            resumeDao.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }


        profileImage = rootView.findViewById(R.id.profile_image);
        nameInput = rootView.findViewById(R.id.input_name);
        address1Input = rootView.findViewById(R.id.input_address1);
        emailInput = rootView.findViewById(R.id.input_email);
        phoneInput = rootView.findViewById(R.id.input_phone);
        birthInput = rootView.findViewById(R.id.input_birth);
        maritalInput = rootView.findViewById(R.id.input_marital);
        nationalityInput = rootView.findViewById(R.id.input_nationality);
        websiteInput = rootView.findViewById(R.id.input_website);
        linkedinInput = rootView.findViewById(R.id.input_linked);
        fbInput = rootView.findViewById(R.id.input_fb);
        twitterInput = rootView.findViewById(R.id.input_twitter);
        valueLayout = rootView.findViewById(R.id.valuePer);
        avatarSection = rootView.findViewById(R.id.viewAvatar);
        birthSection = rootView.findViewById(R.id.viewBirth);
        linkedinSection = rootView.findViewById(R.id.viewLinked);
        fbSection = rootView.findViewById(R.id.viewFB);
        twitterSection = rootView.findViewById(R.id.viewTwitter);
        maritalSection = rootView.findViewById(R.id.viewMartial);
        nationalitySection = rootView.findViewById(R.id.viewNationality);
        websiteSection = rootView.findViewById(R.id.viewWebsite);

        changeImgButton = rootView.findViewById(R.id.changeImg);
        removeImgButton = rootView.findViewById(R.id.removeImg);
        addLayout = rootView.findViewById(R.id.btnAdd);
        saveLayout = rootView.findViewById(R.id.btnSave);
        previewLayout = rootView.findViewById(R.id.btnPreview);
        personalSection = rootView.findViewById(R.id.viewPer);
        addSection = rootView.findViewById(R.id.viewAdd);
        photoSwitch = rootView.findViewById(R.id.swPhoto);
        birthSwitch = rootView.findViewById(R.id.swBirth);
        nationalitySwitch = rootView.findViewById(R.id.swNationality);
        maritalSwitch = rootView.findViewById(R.id.swMarital);
        websiteSwitch = rootView.findViewById(R.id.swWebsite);
        linkedinSwitch = rootView.findViewById(R.id.swLinkedin);
        fbSwitch = rootView.findViewById(R.id.swFB);
        twitterSwitch = rootView.findViewById(R.id.swTwitter);


        // Makes sure a row 0 exists for fillForm, Save and Preview. An empty table gets a blank
        // record: twelve empty text values (photo path plus eleven fields) followed by eight
        // visibility flags. The flags follow the order used by Save (avatar, birth, nationality,
        // marital, website, linkedin, facebook, twitter), so a new record shows only the avatar
        // section.
        if (resumeDao.getPersonalInfos() != null) {
            if (resumeDao.getPersonalInfos().size() == 0)
                resumeDao.insertPersonalInfo("", "", "", "", "", "", "", "", "", "", "", "", "1","0","0","0","0","0","0","0");
        }


            // Runs before onViewCreated adds the text watchers, so filling the inputs from the
            // database is not reported to the presenter as edits.
            fillForm();

        changeImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        // Clears only the shared path and the displayed image, so the next Save stores an empty
        // photo path. The image file on disk is left alone.
        removeImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HtmlBuffer.photoPath = "";
                profileImage.setImageDrawable(getResources().getDrawable(R.drawable.avatar));
            }
        });
        addLayout.setOnClickListener(this::openAddDetailScreen);
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same validation steps as onPreview, duplicated here. A change to
                // the rules has to be made in both places to keep Save and Preview consistent.
                if (!anyNotEmpty(nameInput.getText().toString().trim(),
                        address1Input.getText().toString().trim(),
                        emailInput.getText().toString().trim(),
                        phoneInput.getText().toString().trim(),
                        birthInput.getText().toString().trim(),
                        maritalInput.getText().toString().trim(),
                        nationalityInput.getText().toString().trim(),
                        websiteInput.getText().toString().trim(),
                        linkedinInput.getText().toString().trim(),
                        fbInput.getText().toString().trim(),
                        twitterInput.getText().toString().trim()
                    )) {
                    Toast.makeText(getContext(), getString(R.string.empty), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isValidEmail(emailInput.getText().toString())) {
                    Toast.makeText(getContext(), getString(R.string.err) + ": " + getString(R.string.email), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isValidPhone(phoneInput.getText().toString())) {
                    Toast.makeText(getContext(), getString(R.string.err) + ": " + getString(R.string.phone), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (birthInput.getText().toString().trim().length() > 0) {

                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        dateFormat.parse(birthInput.getText().toString().trim());

                    } catch (Exception e) {
                        Toast.makeText(getContext(), requireContext().getString(R.string.err) + ": " + requireContext().getString(R.string.birth), Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                // Re-reads the eight visibility flags from row 0 and passes them back unchanged,
                // so Save writes only the photo path and the text fields. Any exception during the
                // read or the insert is logged. The screen still closes and the saved toast is
                // still shown.
                if (resumeDao.getPersonalInfos().size() > 0) {
                    try {
                        String avatar = (resumeDao.getPersonalInfos()).get(0).getAvatarVisible();
                        String birth = (resumeDao.getPersonalInfos()).get(0).getBirthVisible();
                        String nationality = (resumeDao.getPersonalInfos()).get(0).getNationalityVisible();
                        String marital = (resumeDao.getPersonalInfos()).get(0).getMaritalVisible();
                        String website = (resumeDao.getPersonalInfos()).get(0).getWebsiteVisible();
                        String linkedin = (resumeDao.getPersonalInfos()).get(0).getLinkedinVisible();
                        String fb = (resumeDao.getPersonalInfos()).get(0).getFacebookVisible();
                        String twitter = (resumeDao.getPersonalInfos()).get(0).getTwitterVisible();

                        resumeDao.insertPersonalInfo(
                                HtmlBuffer.photoPath,
                                nameInput.getText().toString().trim(),
                                address1Input.getText().toString().trim(),
                                emailInput.getText().toString().trim(),
                                phoneInput.getText().toString().trim(),
                                birthInput.getText().toString().trim(),
                                maritalInput.getText().toString().trim(),
                                nationalityInput.getText().toString().trim(),
                                websiteInput.getText().toString().trim(),
                                linkedinInput.getText().toString().trim(),
                                fbInput.getText().toString().trim(),
                                twitterInput.getText().toString().trim(),
                                avatar.trim(),
                                birth.trim(),
                                nationality.trim(),
                                marital.trim(),
                                website.trim(),
                                linkedin.trim(),
                                fb.trim(),
                                twitter.trim()

                        );
                    } catch (Exception e) {
                        Log.e("Insert Exception", "onClick: ",e );
                    }

                }

                // Navigates back and shows a centred toast. These steps run whenever validation
                // passed, even when the table was empty and nothing was written.
                getActivity().onBackPressed();
                Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        // Each clickable view gets its handler here. Tapping the photo goes through the permission
        // check in onPhotoClicked, while the change button opens the picker directly.
        previewLayout.setOnClickListener(this::onPreview);
        profileImage.setOnClickListener(this::onPhotoClicked);
        address1Input.setOnTouchListener((View v, MotionEvent event) -> onAddress1Touch(v, event));


        return rootView;
    }

    /**
     * Resumes the app-open ads paused in openGallery. It then re-applies the section visibility
     * from the stored flags, which may have changed while another screen such as AddPersonalDetail
     * was in front. The flag rules are the same as in fillForm: exactly "1" shows a section,
     * anything else hides it.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdSessionManager.getInstance().resumeAppOpen();
        if (resumeDao.getPersonalInfos() != null) {
            if (resumeDao.getPersonalInfos().size() > 0) {
                if (resumeDao.getPersonalInfos().get(0).getAvatarVisible().equals("1"))
                    avatarSection.setVisibility(View.VISIBLE);
                else
                    avatarSection.setVisibility(View.GONE);

                if (resumeDao.getPersonalInfos().get(0).getMaritalVisible().equals("1"))
                    maritalSection.setVisibility(View.VISIBLE);
                else
                    maritalSection.setVisibility(View.GONE);

                if (resumeDao.getPersonalInfos().get(0).getWebsiteVisible().equals("1"))
                    websiteSection.setVisibility(View.VISIBLE);
                else
                    websiteSection.setVisibility(View.GONE);
                if (resumeDao.getPersonalInfos().get(0).getFacebookVisible().equals("1"))
                    fbSection.setVisibility(View.VISIBLE);
                else
                    fbSection.setVisibility(View.GONE);
                if (resumeDao.getPersonalInfos().get(0).getTwitterVisible().equals("1"))
                    twitterSection.setVisibility(View.VISIBLE);
                else
                    twitterSection.setVisibility(View.GONE);
                if (resumeDao.getPersonalInfos().get(0).getNationalityVisible().equals("1"))
                    nationalitySection.setVisibility(View.VISIBLE);
                else
                    nationalitySection.setVisibility(View.GONE);
                if (resumeDao.getPersonalInfos().get(0).getWebsiteVisible().equals("1"))
                    websiteSection.setVisibility(View.VISIBLE);
                else
                    websiteSection.setVisibility(View.GONE);
                if (resumeDao.getPersonalInfos().get(0).getBirthVisible().equals("1"))
                    birthSection.setVisibility(View.VISIBLE);
                else
                    birthSection.setVisibility(View.GONE);
                if (resumeDao.getPersonalInfos().get(0).getLinkedinVisible().equals("1"))
                    linkedinSection.setVisibility(View.VISIBLE);
                else
                    linkedinSection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends each change in the eleven inputs to the presenter taken from the fragment args. Each
     * update passes the field's full current text, untrimmed, rather than the changed range. The
     * presenter must be non-null, or the first keystroke throws.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PersonalInfoPresenter personalInfoPresenter = getResumeInfo().presenter;

        nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updateName(nameInput.getText().toString());
            }
        });

        address1Input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updateAddress(address1Input.getText().toString());
            }
        });

        emailInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updateEmail(emailInput.getText().toString());
            }
        });

        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updatePhone(phoneInput.getText().toString());
            }
        });

        birthInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updateBirth(birthInput.getText().toString());
            }
        });

        maritalInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updateMarital(maritalInput.getText().toString());
            }
        });
        nationalityInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updateNationality(nationalityInput.getText().toString());
            }
        });
        websiteInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updateWebsite(websiteInput.getText().toString());
            }
        });

        linkedinInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updateLinkedin(linkedinInput.getText().toString());
            }
        });


        fbInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updateFacebook(fbInput.getText().toString());
            }
        });

        twitterInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                personalInfoPresenter.updateTwitter(twitterInput.getText().toString());
            }
        });

    }
    /**
     * Both helpers use matches(), so the whole string must fit the platform pattern; a partial
     * match fails.
     */
    private boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    private boolean isValidPhone(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }
    /**
     * Opens AddPersonalDetail. When it closes, onResume re-reads the visibility flags from the
     * database.
     */
    private void openAddDetailScreen(View view) {

        startActivity(new Intent(getActivity(), AddPersonalDetail.class));
    }

    /**
     * Called when a source is picked in the sheet; restores the banner hidden in
     * showImageSourceSheet and opens the picker.
     */
    @Override
    public void onSourceChosen() {
        ((Create2Activity)  requireActivity()).showBanner();
        openGallery();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database that onCreateView opened for this view.
        resumeDao.close();
    }
}
