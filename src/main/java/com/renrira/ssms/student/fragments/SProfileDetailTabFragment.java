/*
 * Shows the logged-in student's profile details and the father and mother photos, and lets the
 * photos be previewed or replaced. onCreateView loads the stored student, hides each detail row
 * whose value is blank, and loads both guardian photos. When the argument updateGuardianImage is
 * true, tapping a photo opens the update screen with request code 207; otherwise it opens a
 * preview dialog. isUpdatingFatherImage records which photo was tapped, is kept across recreation
 * through the saved state, and is read in onActivityResult to store and show the returned image.
 */
package com.renrira.ssms.student.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renrira.ssms.ProfilePictureActivity;
import com.renrira.ssms.R;
import com.renrira.ssms.base.BaseFragment;
import com.renrira.ssms.common.model.Student;
import com.renrira.ssms.ucrop.UpdateStudentImageActivity;
import com.renrira.ssms.util.Util;

public class SProfileDetailTabFragment extends BaseFragment {


    /**
     * Set in onCreateView and reused by the click handlers and onActivityResult. It stays null
     * when no student is stored.
     */
    private Student student;
    private ImageView fatherImage, motherImage;
    /**
     * Defaults to false, so a result arriving without a restored flag is treated as the mother's
     * photo.
     */
    private boolean isUpdatingFatherImage;
    /**
     * Chooses between the edit screen and the preview dialog for both photos. It is false unless
     * the fragment arguments set it.
     */
    private boolean updateGuardianImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            updateGuardianImage = args.getBoolean("updateGuardianImage", false);
        }
        if(savedInstanceState != null){
            // Restored so that a result delivered after the fragment was recreated still goes to
            // the photo that was tapped.
            isUpdatingFatherImage = savedInstanceState.getBoolean("isUpdatingFatherImage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isUpdatingFatherImage", isUpdatingFatherImage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.s_profile_detail_fragment, container, false);

        student = Util.getStudent(getContext());

        // With no student, the bare layout is returned with no listeners or values.
        // onActivityResult then skips its update because student stays null.
        if(student == null)return v;

        View fatherNameView = v.findViewById(R.id.father_name_view);
        View motherNameView = v.findViewById(R.id.mother_name_view);
        View addressView = v.findViewById(R.id.address_view);
        View rollView = v.findViewById(R.id.roll_no_view);
        View inchargeView = v.findViewById(R.id.class_incharge_view);
        View emailView = v.findViewById(R.id.email_view);
        View contactView = v.findViewById(R.id.contact_view);
        View phoneView = v.findViewById(R.id.phone_view);
        View dobView = v.findViewById(R.id.dob_view);
        View fatherContactView = v.findViewById(R.id.father_contact_view);
        View motherContactView = v.findViewById(R.id.mother_contact_view);
        View categoryView = v.findViewById(R.id.category_view);
        View maritalStatusView = v.findViewById(R.id.marital_status_view);
        View boardRegNoView = v.findViewById(R.id.board_reg_no_view);
        View srNoView = v.findViewById(R.id.sr_no_view);
        View houseView = v.findViewById(R.id.house_view);

        TextView dob = v.findViewById(R.id.dob);
        TextView fatherName = v.findViewById(R.id.father_name);
        TextView motherName = v.findViewById(R.id.mother_name);
        TextView address = v.findViewById(R.id.address);
        TextView roll = v.findViewById(R.id.roll_no);
        TextView incharge = v.findViewById(R.id.class_incharge);
        TextView email = v.findViewById(R.id.email);
        TextView contact = v.findViewById(R.id.contact);
        TextView phone = v.findViewById(R.id.phone);
        TextView fatherContact = v.findViewById(R.id.father_contact);
        TextView motherContact = v.findViewById(R.id.mother_contact);
        TextView category = v.findViewById(R.id.category);
        TextView maritalStatus = v.findViewById(R.id.marital_status);
        TextView boardRegNo = v.findViewById(R.id.board_reg_no);
        TextView srNo = v.findViewById(R.id.sr_no);
        TextView house = v.findViewById(R.id.house);

        fatherImage = v.findViewById(R.id.father_image);
        motherImage = v.findViewById(R.id.mother_image);

        // Both image fields are rewritten in place with the value from getUrlFromBucket. Later
        // loads, intents and the object later handed to Util.updateUser all see the converted
        // value.
        student.setFather_image(Util.getUrlFromBucket(student.getFather_image()));
        student.setMother_image(Util.getUrlFromBucket(student.getMother_image()));


        fatherImage.setOnClickListener((view) -> {

            if(updateGuardianImage) {
                // The mother branch sends the same extras except isFatherImage. The request code
                // is 207 in both branches.
                Intent cropImageIntent = new Intent(getContext(), UpdateStudentImageActivity.class);

                cropImageIntent.putExtra("image", student.getFather_image());
                cropImageIntent.putExtra("student_profile_pk", student.getStudent_profile_pk());
                cropImageIntent.putExtra("parent_name", student.getFather_name());
                cropImageIntent.putExtra("title", "Update Father Image");
                cropImageIntent.putExtra("isFatherImage", true);
                cropImageIntent.putExtra("editable", updateGuardianImage);

                // Both guardians launch the editor with request code 207, so this flag is the only
                // record of which photo the result belongs to. It is set before launching, kept in
                // the saved instance state and read in onActivityResult.
                isUpdatingFatherImage = true;

                startActivityForResult(cropImageIntent, 207);
            }
            else{
                // Preview path: a dialog holding a single image, and tapping that image opens
                // ProfilePictureActivity with the photo and the father's name.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), android.R.style.Theme_Material_Light_Dialog_NoActionBar);

                ImageView imageView = new ImageView(getContext());
                imageView.setOnClickListener((preview) -> {

                    Intent intent = new Intent(getContext(), ProfilePictureActivity.class);
                    intent.putExtra("image", student.getFather_image());
                    intent.putExtra("imageInfo", student.getFather_name());
                    getContext().startActivity(intent);
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);

                // override(500, 700) bounds the size Glide decodes for the dialog image, and the
                // placeholder shows until the load completes or when it fails.
                Glide.with(getContext()).load(student.getFather_image()).placeholder(R.drawable.ic_user).fitCenter().override(500, 700).into(imageView);

                builder.setView(imageView);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        motherImage.setOnClickListener((view) -> {

            if(updateGuardianImage) {
                Intent cropImageIntent = new Intent(getContext(), UpdateStudentImageActivity.class);
                cropImageIntent.putExtra("image", student.getMother_image());
                cropImageIntent.putExtra("student_profile_pk", student.getStudent_profile_pk());
                cropImageIntent.putExtra("parent_name", student.getMother_name());
                cropImageIntent.putExtra("title", "Update Mother Image");
                cropImageIntent.putExtra("editable", updateGuardianImage);

                // Marks the pending result as the mother's photo before the editor is launched.
                isUpdatingFatherImage = false;

                startActivityForResult(cropImageIntent, 207);
            }
            else{
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), android.R.style.Theme_Material_Light_Dialog_NoActionBar);

                ImageView imageView = new ImageView(getContext());
                imageView.setOnClickListener((preview) -> {

                    Intent intent = new Intent(getContext(), ProfilePictureActivity.class);
                    intent.putExtra("image", student.getMother_image());
                    intent.putExtra("imageInfo", student.getMother_name());
                    getContext().startActivity(intent);
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);

                Glide.with(getContext()).load(student.getMother_image()).placeholder(R.drawable.ic_user).fitCenter().override(500, 700).into(imageView);

                builder.setView(imageView);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // The two photo loads run through runOnParentContext, which supplies the context handed to
        // Glide.
        runOnParentContext((context) -> {

            Glide.with(context).load(student.getFather_image()).placeholder(R.drawable.ic_user).into(fatherImage);
            Glide.with(context).load(student.getMother_image()).placeholder(R.drawable.ic_user).into(motherImage);
        });

        View castView = v.findViewById(R.id.cast_view);
        TextView cast = v.findViewById(R.id.cast);

        // Rows follow one rule: a value that is non-blank after trim is shown, otherwise its row
        // is hidden. Some branches below only hide and rely on the layout's own visibility for the
        // shown case.
        if(student.getFormatted_dob() != null && student.getFormatted_dob().trim().length() > 0){
            dob.setText(student.getFormatted_dob());
            dobView.setVisibility(View.VISIBLE);
        }
        else{
            dobView.setVisibility(View.GONE);
        }

        if(student.getSr_no() != null && student.getSr_no().trim().length() > 0){
            srNo.setText(student.getSr_no());
            srNoView.setVisibility(View.VISIBLE);
        }
        else{
            srNoView.setVisibility(View.GONE);
        }

        if(student.getFather_phone() != null && student.getFather_phone().trim().length() > 0){
            fatherContact.setText(student.getFather_phone());
            fatherContactView.setVisibility(View.VISIBLE);
        }
        else{
            fatherContactView.setVisibility(View.GONE);
        }

        if(student.getBoard_reg_no() != null && student.getBoard_reg_no().trim().length() > 0){
            boardRegNo.setText(student.getBoard_reg_no());
            boardRegNoView.setVisibility(View.VISIBLE);
        }
        else{
            boardRegNoView.setVisibility(View.GONE);
        }

        if(student.getMother_phone() != null && student.getMother_phone().trim().length() > 0){
            motherContact.setText(student.getMother_phone());
            motherContactView.setVisibility(View.VISIBLE);
        }
        else{
            motherContactView.setVisibility(View.GONE);
        }

        // The row shows the salutation, when there is one, and the name, and is kept only when
        // the name itself is non-blank.
        if(student.getFather_name() != null && student.getFather_name().trim().length() > 0) {
            fatherName.setText((student.getFather_salutation() != null ? student.getFather_salutation() + " " : "") + student.getFather_name());
        }
        else{
            fatherNameView.setVisibility(View.GONE);
        }

        if(student.getMother_name() != null && student.getMother_name().trim().length() > 0){
            // Mother's row follows the same salutation-and-name rule as the father's row above.
            motherName.setText((student.getMother_salutation() != null ? student.getMother_salutation() + " " : "") + student.getMother_name());
        }
        else{
            motherNameView.setVisibility(View.GONE);
        }

        if(student.getAddress() != null && student.getAddress().trim().length() > 0){
            address.setText(student.getAddress());
        }
        else{
            addressView.setVisibility(View.GONE);
        }

        if(student.getRoll_no() != null && student.getRoll_no().trim().length() > 0){
            roll.setText(String.valueOf(student.getRoll_no()));
        }
        else{
            rollView.setVisibility(View.GONE);
        }

        if(student.getClassIncharge() != null && student.getClassIncharge().trim().length() > 0){
            incharge.setText(student.getClassIncharge());
        }
        else{
            inchargeView.setVisibility(View.GONE);
        }

        if(student.getEmail() != null && student.getEmail().trim().length() > 0){
            email.setText(student.getEmail());
        }
        else{
            emailView.setVisibility(View.GONE);
        }

        // Mobile and phone use TextUtils.isEmpty with no trim, so a value of " " is shown here,
        // while the same value hides the date-of-birth row.
        if(!TextUtils.isEmpty(student.getMobile())){
            contactView.setVisibility(View.VISIBLE);
            contact.setText(student.getMobile());
        }
        else{
            contactView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(student.getPhone())){
            phoneView.setVisibility(View.VISIBLE);
            phone.setText(student.getPhone());
        }
        else{
            phoneView.setVisibility(View.GONE);
        }

        if(student.getCategory() != null && student.getCategory().trim().length() > 0){
            category.setText(student.getCategory());
            categoryView.setVisibility(View.VISIBLE);
        }
        else{
            categoryView.setVisibility(View.GONE);
        }

        if(student.getCast() != null && student.getCast().trim().length() > 0){
            cast.setText(student.getCast());
            castView.setVisibility(View.VISIBLE);
        }
        else{
            castView.setVisibility(View.GONE);
        }

        if(student.getMarital_status() != null && student.getMarital_status().trim().length() > 0){
            maritalStatus.setText(student.getMarital_status());
        }
        else{
            maritalStatusView.setVisibility(View.GONE);
        }

        if(student.getHouse() != null && student.getHouse().trim().length() > 0){
            house.setText(student.getHouse());
        }
        else{
            houseView.setVisibility(View.GONE);
        }


        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only when the returned result code is 207 and data is present. The request code
        // is not checked.
        if (resultCode == 207 && data != null) {
            final String uri = data.getStringExtra("file");
            // The returned "file" value replaces the photo chosen by isUpdatingFatherImage, and
            // the changed student is passed to Util.updateUser.
            if(uri != null && student != null){
                if(isUpdatingFatherImage){
                    student.setFather_image(uri);
                }
                else{
                    student.setMother_image(uri);
                }

                Util.updateUser(getContext(), student);
            }

            // Picks the ImageView by the same flag so the new image appears on the photo that was
            // edited.
            Glide.with(getContext()).load(uri).placeholder(R.drawable.ic_user).into(isUpdatingFatherImage ? fatherImage : motherImage);
        }
    }
}
