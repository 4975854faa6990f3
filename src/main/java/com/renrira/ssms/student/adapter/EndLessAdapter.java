/*
 * Shows a student's homework one day per ViewPager page, with the page index turned into a day
 * offset in which the last page has offset 0. instantiateItem inflates a page, sets up its arrows
 * and sends a homework request for that offset; the reply, or for offset 0 a cached copy when the
 * request fails, is drawn by updateHomework. updateHomework adds one tile per attachment, gathers
 * image attachments into an album for the gallery screen, and fills the subject list and date. The
 * offset-0 reply is cached in preferences under the key built by getKey, one key per student.
 */
package com.renrira.ssms.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renrira.ssms.R;
import com.renrira.ssms.ScrollableGalleryViewActivity;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.common.model.Student;
import com.renrira.ssms.extended.CallbackHandlerImpl;
import com.renrira.ssms.extended.DownloadClickListener;
import com.renrira.ssms.model.Album;
import com.renrira.ssms.model.AlbumImage;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.student.model.SubjectHomework;
import com.renrira.ssms.util.FileFinder;
import com.renrira.ssms.util.PageChangeListener;
import com.renrira.ssms.util.PreferencesUtil;
import com.renrira.ssms.util.Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EndLessAdapter extends PagerAdapter {

    private BaseActivity context;
    /**
     * Number of pages, so offsets run from 0 up to count-1.
     */
    private int count;
    private PageChangeListener<Integer> pageChangeListener;
    private ViewPager pager;

    public EndLessAdapter(BaseActivity context, int count, ViewPager pager){
        this.context = context;
        this.count = count;
        this.pager = pager;
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {


        View pageView = LayoutInflater.from(context).inflate(R.layout.day_homework_fragment, viewGroup, false);

        viewGroup.addView(pageView);

        FlexboxLayout attachmentsLayout = pageView.findViewById(R.id.attachments_layout);
        ListView homeworkList = pageView.findViewById(R.id.homework_list);
        TextView homeworkDate = pageView.findViewById(R.id.homework_date);
        // Pages are counted backwards: the last page is today (offset 0)
        int offset = Math.abs(position-count+1);

        TextView rightArrow = pageView.findViewById(R.id.right_arrow);
        TextView leftArrow = pageView.findViewById(R.id.left_arrow);

        // The right arrow moves to a higher position, which means a smaller offset, so it is
        // disabled on the offset-0 page.
        if(offset > 0){
            rightArrow.setEnabled(true);
            rightArrow.setTextColor(context.getResources().getColor(R.color.white));
        }
        else{

            rightArrow.setEnabled(false);
            rightArrow.setTextColor(context.getResources().getColor(R.color.gray));
        }

        // The left arrow moves toward older days and is disabled at the oldest offset, count-1
        // (position 0).
        if(offset < count -1){
            leftArrow.setEnabled(true);
            leftArrow.setTextColor(context.getResources().getColor(R.color.white));
        }
        else{
            leftArrow.setEnabled(false);
            leftArrow.setTextColor(context.getResources().getColor(R.color.gray));
        }

        Student student = Util.getStudent(context);
        // Each page sends its own request when the pager instantiates it. The callbacks below
        // capture this page's views and offset, so a late reply still fills the page it was made
        // for.
        Call<ZResponse> call = ServiceLoader.createService(AppService.class).studentHomework("mobile", student.getToken(), offset, 1, true);
        context.showProgress("Loading..");
        call.enqueue(new CallbackHandlerImpl<JsonObject>(context, true, true, JsonObject.class) {
            @Override
            protected void failure(Response<ZResponse> response) {
                context.hideProgress();
                if(offset == 0) {
                    JsonObject jsonObject = PreferencesUtil.readObject(JsonObject.class, context, getKey(), null);
                    if (jsonObject != null) {
                        updateHomework(viewGroup.getContext(), jsonObject, homeworkList, attachmentsLayout, homeworkDate);
                    }
                }
            }

            @Override
            protected void failure(Throwable th) {
                context.hideProgress();
                if(offset == 0) {
                    JsonObject jsonObject = PreferencesUtil.readObject(JsonObject.class, context, getKey(), null);
                    if (jsonObject != null) {
                        updateHomework(viewGroup.getContext(), jsonObject, homeworkList, attachmentsLayout, homeworkDate);
                    }
                }
            }

            @Override
            protected void success(JsonObject data) {
                context.hideProgress();
                updateHomework(viewGroup.getContext(), data, homeworkList, attachmentsLayout, homeworkDate);

                if(offset == 0){
                    // Overwrites the cache with the newest offset-0 reply, so the failure paths
                    // replay the last successful load.
                    PreferencesUtil.writeObject(context, getKey(), data);
                }
            }
        });


        rightArrow.setOnClickListener((v) -> {
            // Moves relative to the pager's current item, not to this page's position, which match
            // only while this page is the one on screen.
            pager.setCurrentItem(pager.getCurrentItem()+1);
        });


        leftArrow.setOnClickListener((v) -> {
            pager.setCurrentItem(pager.getCurrentItem()-1);
        });

        return pageView;
    }

    /**
     * Expects data to hold "homework_subjects" and "attachments" arrays and a "date" string.
     * Attachment tiles are appended to whatever attachmentsLayout already holds, and then the
     * subject list and date are set.
     */
    private void updateHomework(Context context, JsonObject data, ListView homeworkList, FlexboxLayout attachmentsLayout, TextView homeworkDate){

        JsonArray lectures = data.get("homework_subjects").getAsJsonArray();

        JsonArray attachments = data.get("attachments").getAsJsonArray();

        Album album = new Album();
        List<AlbumImage> images = new ArrayList<>();
        // Counts image attachments only, so each image's index matches its slot in images. For
        // example, with attachments [pdf, image, image] the two images get 0 and 1.
        int index = 0;

        for(JsonElement attachmentElement : attachments) {

            if(attachmentElement == null || !attachmentElement.isJsonObject()){continue;}

            JsonObject attachment = attachmentElement.getAsJsonObject();

            LayoutInflater inflater = LayoutInflater.from(context);
            View convertView = inflater.inflate(R.layout.add_homework_attachment, attachmentsLayout, false);


            ImageView imageView = convertView.findViewById(R.id.image);
            TextView fileName = convertView.findViewById(R.id.file_name);
            TextView fileSize = convertView.findViewById(R.id.file_size);
            TextView mimeTypeIcon = convertView.findViewById(R.id.mime_type_icon);
            ImageButton downloadButton = convertView.findViewById(R.id.download_button);
            MaterialButton openFileButton = convertView.findViewById(R.id.button_open);

            // The "attachment" field is a JSON string. It is parsed into an object that supplies
            // ctype, pk, original_file_name and url.
            JsonObject attachmentFile = Util.convert(attachment.get("attachment").getAsString(), JsonObject.class);

            String mimeType = "";
            // A missing or null ctype leaves mimeType empty, which sends the attachment down the
            // non-image branch.
            if(attachmentFile.get("ctype")!=null && !attachmentFile.get("ctype").isJsonNull())
                mimeType = attachmentFile.get("ctype").getAsString();

            long pk = attachmentFile.get("pk").getAsInt();
            final String name = attachmentFile.get("original_file_name").getAsString();
            String title = "";
            if(attachment.has("title") && !attachment.get("title").isJsonNull()){
                title = attachment.get("title").getAsString();
            }

            final String url = attachmentFile.get("url").getAsString();

            Util.setIconByMimeType(context, mimeTypeIcon, mimeType);

            // A substring test, so a type such as "image/png" counts as an image.
            if(mimeType.contains("image")) {

                imageView.setVisibility(View.VISIBLE);
                int finalIndex = index;
                imageView.setOnClickListener((v) -> {
                    // The album is filled at click time. By then the loop has finished, so the
                    // gallery receives every image on this page and opens at this one's index.
                    if(images.size() > 0) {

                        album.setImages(images);

                        Intent intent = new Intent(context, ScrollableGalleryViewActivity.class);
                        intent.putExtra("index", finalIndex);
                        intent.putExtra("album", album);
                        intent.putExtra("editable", false);
                        context.startActivity(intent);
                    }
                });

                AlbumImage image = new AlbumImage();
                image.setImage(url);
                image.setImage_type(mimeType);
                image.setPk(pk);
                image.setTitle(name);
                image.setIndex(index++);

                images.add(image);

                Glide.with(context)
                        .load(attachmentFile.get("url").getAsString())
                        .fitCenter()
                        .placeholder(R.drawable.placeholder_image)
                        .into(imageView);
            }
            else {

                imageView.setVisibility(View.GONE);
                // Fetches the URL on a background thread and decodes it downsampled for an 80 by
                // 60 target in RGB_565. If an IOException occurs, null is returned and
                // onPostExecute leaves the view unchanged.
                new AsyncTask<String, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(String... params) {
                        Bitmap bitmap = null;
                        URL url;
                        try {
                            url = new URL(params[0]);
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.connect();

                            bitmap = Util.decodeSampledBitmapFromStream(connection.getInputStream(), 80, 60, Bitmap.Config.RGB_565);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return bitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(null);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }.execute(url);

            }

            // Whether the file is already stored under "Homework_files" decides which button
            // shows. Both buttons use the same DownloadClickListener arguments, and the hidden
            // button's listener is cleared.
            boolean fileExists = FileFinder.findFile(context, name, mimeType, pk, "Homework_files");
            if(fileExists) {
                openFileButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);

                openFileButton.setOnClickListener(new DownloadClickListener(context, name, mimeType, pk, "Homework_files", url));
                downloadButton.setOnClickListener(null);
            }
            else{
                downloadButton.setOnClickListener(new DownloadClickListener(context, name, mimeType, pk, "Homework_files", url));
                openFileButton.setOnClickListener(null);
                openFileButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
            }


            // An empty or missing title falls back to the original file name.
            fileName.setText(TextUtils.isEmpty(title)?name:title);
            attachmentsLayout.addView(convertView);

        }


        // A TypeToken keeps the generic element type, so the conversion yields SubjectHomework
        // objects rather than untyped maps.
        Type type = new TypeToken<List<SubjectHomework>>(){}.getType();

        List<SubjectHomework> subjects = Util.convert(Util.json(lectures), type);

        HomeworkListAdapter adapter = new HomeworkListAdapter(context, R.layout.homework_item, subjects.toArray(new SubjectHomework[subjects.size()]));
        homeworkList.setAdapter(adapter);

        // Called after the adapter is set, so it works on the new rows.
        Util.updateListViewSize(homeworkList);

        homeworkDate.setText(data.get("date").getAsString());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pairs with the addView in instantiateItem. The page view is itself the key object, which
        // is what isViewFromObject compares.
        container.removeView((View) object);
    }

    public PageChangeListener<Integer> getPageChangeListener() {
        return pageChangeListener;
    }

    public void setPageChangeListener(PageChangeListener<Integer> pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private String getKey(){
        // For example, student pk 42 gives "Homework-42", which keeps each student's cached
        // homework apart.
        return "Homework-"+Util.getStudent(context).getPk();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
