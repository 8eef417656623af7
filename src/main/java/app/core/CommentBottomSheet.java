/*
 * Bottom sheet that lists the comments for the video id in its arguments and lets the user post
 * text or GIF comments and delete them. On creation it registers with CommentOptionNotifier and
 * GifCommentNotifier, clears comment ids kept in the local database, and starts LoadCommentsTask
 * to fetch and show the list. Posting goes through sendComment or onGifComment. Each sets the
 * shared fields strGetComment, commentType and whichAPI, puts an optimistic entry at the top of
 * arrayListComment, and then starts CommentActionTask, which reads those same fields on a
 * background thread. After a successful action, the count from the response is broadcast through
 * CommentNotifier and saved by updateCommentCount, and a delete also reloads the list.
 */
package app.core;

import ai.obvetor.Activities.Gif_Activity;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;
import ai.obvetor.Models.CommentListPojo;
import ai.obvetor.Models.CommentPojo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The sheet is its own listener for touches on the input box, the profile picture click, comment
 * option callbacks and picked GIFs.
 */
public class CommentBottomSheet extends BottomSheetDialogFragment implements CommentOptionNotifier.CommentOptionListener, View.OnTouchListener ,
        GifCommentNotifier.GifCommentListener,View.OnClickListener {

    RecyclerView recyclerViewChat;
    View chat_blank_view;
    /**
     * "0" marks a text comment and "1" a GIF. The value goes with both the load and the upload
     * requests, and it is set back to "0" after each successful upload.
     */
    private String commentType="0";
    EditText edt_chat_comment;
    ProgressBar progressbar_chat;
    String videoID,commentId;
    private String strGetComment;
    private String showGifOption;
    ImageView img_user_pic;
    private FrameLayout layout_blank_view;
    /**
     * whichAPI picks the request that CommentActionTask makes ("uploadComment" or
     * "deleteComment"). getComentIdFromLocal is the fallback id for a delete when commentId is
     * empty.
     */
    String getComentIdFromLocal="",whichAPI="";
    private String getCommentCount="",getCountFromLocal="";
    /**
     * The load task replaces this list on a background thread, and addLocalComment inserts into
     * it. A new adapter is built on it after each change.
     */
    ArrayList<CommentPojo> arrayListComment = new ArrayList<>();
    /**
     * onTouch reads this flag to choose what the right-hand icon does: true opens the GIF picker,
     * false sends the typed text.
     */
    boolean isSendingGif=true;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, or the custom bottom sheet theme
        // is not applied.
        setStyle(STYLE_NORMAL,R.style.CustomBottomSheetDialogTheme);
        // This registration is what routes comment option taps and picked GIFs to onCommentOption
        // and onGifComment.
        CommentOptionNotifier.getInstance().init_interface_CommentOption(this);
        GifCommentNotifier.getInstance().init_interface_GifComment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get the views and attach the listener
        View view = this.getLayoutInflater().inflate(R.layout.layout_chat_window,null);

        recyclerViewChat = view.findViewById(R.id.recycler_chat);
        progressbar_chat = view.findViewById(R.id.progressbar_chat);
        edt_chat_comment = view.findViewById(R.id.edt_chat_comment);
        edt_chat_comment.setOnTouchListener(this);
        chat_blank_view = view.findViewById(R.id.chat_blank_view);
        layout_blank_view = view.findViewById(R.id.layout_blank_view);


        img_user_pic  = view.findViewById(R.id.img_user_pic);
        img_user_pic.setOnClickListener(this);

        // The sheet must be created with arguments that hold "videoID", because every load, upload
        // and delete request sends it.
        videoID = getArguments().getString("videoID");
        layout_blank_view.setOnClickListener(new DismissClickListener(CommentBottomSheet.this));


        // Set-up all comments
        setUpCommentList();

        // Delete the comment ids stored in the local db
        delete_CommentFromLocal();

        //******************* This is dynamic Gif option
        showGifOption = MyApplication.app_sharedPreferences.getString("showGifOption", "");
        if (TextUtils.isEmpty(showGifOption)){
        }

        // Show icon in the edit text
        edt_chat_comment.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.color_gif_icon,0);

        edt_chat_comment.addTextChangedListener(new CommentTextWatcher(this));



        String userIcon  =MyApplication.app_sharedPreferences.getString("userProfileIcon","");

        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder;


        // A saved profile picture URL is loaded if there is one, otherwise the app logo drawable.
        // Both cases share the cache, placeholder and error options below.
        if (!TextUtils.isEmpty(userIcon)) {
            requestBuilder = com.bumptech.glide.Glide.with(getActivity()).load(userIcon);
        } else {
            requestBuilder = com.bumptech.glide.Glide.with(getActivity()).load(getResources().
                    getDrawable(R.drawable.app_logo));
        }

        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk. The same
        // placeholder is shown while loading and on failure.
        requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        requestBuilder.apply(RequestOptions.placeholderOf(R.mipmap.my_placeholder));
        requestBuilder.apply(RequestOptions.errorOf(R.mipmap.my_placeholder));
        requestBuilder.into(img_user_pic);

        return view;
    }




    // If the local db holds any comment ids then delete them

    private void delete_CommentFromLocal() {
        // The list starts empty so that a failed read falls through without deleting.
        // deleteAllComments runs only when the read returned at least one row.
        ArrayList<CommentPojo> getDataPojoArrayList = new ArrayList<>();
        try {
            getDataPojoArrayList = DatabaseHelperAccessor.getInstance().getComments(getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (getDataPojoArrayList != null && getDataPojoArrayList.size() > 0){
            // Delete local db
            DatabaseHelperAccessor.getInstance().deleteAllComments(getActivity());
        }
    }


    // Upload, delete or report Comment API
    final void hitUpload_Delete_Report_Asyn(){
        // The task reads whichAPI, strGetComment and commentType when it runs, so callers must set
        // all three first. When offline, only a message is shown and any optimistic entry stays in
        // the list.
        if (LocalizedStrings.isConnectedToInternet()){
            // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks rather than waiting in
            // the default serial queue.
            new CommentActionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            LocalizedStrings.NoInternet_Msg(MyApplication.ctx);
        }
    }



    // Set-up comment in recyclerview
    // we also attach Editor Action listener here
    private void setUpCommentList() {

        if (LocalizedStrings.isConnectedToInternet()){
            new LoadCommentsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {

            // When offline, the stored language_id is parsed and used as an index into the
            // no_internet message array, so it must hold a numeric index within that array.
            String getLangId  = MyApplication.app_sharedPreferences.
                    getString("language_id","");

            ToastHelper.showToast(getActivity(),
                    LocalizedStrings.no_internet[Integer.parseInt(getLangId)], Toast.LENGTH_LONG);

            progressbar_chat.setVisibility(View.GONE);
        }



        // The editor action listener is attached whether or not the comments could be loaded.
        edt_chat_comment.setOnEditorActionListener(new CommentEditorActionListener(this));
    }




    // A functional class where we define options for LoadComments API
    class LoadCommentsTask extends AsyncTask<Void,Void,String>{

        String str_CommentResponce;
        @Override
        protected String doInBackground(Void... voids) {

            // Call local arrayList to empty the List
            arrayListComment = new ArrayList<>();


            // Fetch the comments of videoID
            try {
                str_CommentResponce = LocalizedStrings.CommentCommonAPI(MyApplication.ctx, videoID,
                        LocalizedStrings.getCommentAPI,
                        "", "getComments", "", "",commentType);

                return str_CommentResponce;
            }catch (Exception e){
                // Any failure becomes "", which onPostExecute treats as nothing to show.
                return "";
            }
        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show progressbar
            progressbar_chat.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPostExecute(String result) {

            progressbar_chat.setVisibility(View.GONE);

            // An empty result skips the whole setup, so the previous adapter and list stay on
            // screen.
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                CommentListPojo commentListPojo=null;
                try {
                    // If parsing fails, commentListPojo stays null and the next two try blocks
                    // catch the errors that follow. The adapter is then still set, on an empty
                    // list.
                    commentListPojo = gson.fromJson(result,
                            CommentListPojo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Add the received comments to the list
                try {
                    arrayListComment.addAll(commentListPojo.getData());
                }catch (Exception e){
                    e.printStackTrace();
                }

                // get Comment Count from the response
                try {
                    getCommentCount = commentListPojo.getComment_count();
                    // The fresh count is broadcast with the action "getComment" and then stored
                    // per video in shared preferences.
                    CommentNotifier.getInstance().notifyOnCommentAction(getCommentCount,"","getComment");
                    updateCommentCount();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // set-up data with recyclerview
                CommentsAdapter commentsAdapter = new CommentsAdapter(getActivity(),
                        arrayListComment);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                        RecyclerView.VERTICAL,false);
                recyclerViewChat.setLayoutManager(linearLayoutManager);
                recyclerViewChat.setAdapter(commentsAdapter);

                // Show message no data found
                if (arrayListComment == null || arrayListComment.size()<=0){
                    Toast.makeText(getActivity(),"No comment yet!",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    // Store the comment count of this video in shared preferences
    private void updateCommentCount() {
        // The value is a list of ",<videoID>@@<count>@@<videoID>" entries. Each call removes this
        // video's earlier entry (whole entries only, so "v11" stays for "v1") and appends a fresh
        // one. Example: ",v11@@2@@v11,v1@@4@@v1" with videoID "v1" and count "5" becomes
        // ",v11@@2@@v11,v1@@5@@v1".
        getCountFromLocal = MyApplication.app_sharedPreferences.getString("getCountFromLocal","");
        getCountFromLocal = LocalizedStrings.removeCountEntry(getCountFromLocal,videoID);
        getCountFromLocal = getCountFromLocal+","+videoID+"@@"+getCommentCount+"@@"+videoID;
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        MyApplication.app_editor.putString("getCountFromLocal",getCountFromLocal).apply();
    }

    // Update comment Arraylist Locally
    // or make changes in local arraylist
    private void addLocalComment(String commentType) {

        CommentPojo commentPojo = new CommentPojo();


        String userName  = MyApplication.app_sharedPreferences.
                getString("userProfileName","");
        String userIcon  = MyApplication.app_sharedPreferences.
                getString("userProfileIcon","");


        // set comment text
        commentPojo.setComment(strGetComment);

        // set username
        commentPojo.setUser(userName);

        // set comment by
        commentPojo.setComment_by("you");

        // set comment id
        commentPojo.setComment_id("");

        // set comment type
        commentPojo.setComment_type(this.commentType);

        // set local list index
        try {
            // The index is computed before the insert below, so with 3 comments already listed it
            // is "4".
            commentPojo.setLocal_arrayList_index(String.
                    valueOf(arrayListComment.size()+1));
        }catch (Exception e){
            e.printStackTrace();
        }

        // set comment created date
        commentPojo.setCreated("Just Now");

        // set user profile pic
        commentPojo.setUser_image(userIcon);


        // add above comment item into arraylist
        arrayListComment.add(0,commentPojo);

        try {
            CommentsAdapter commentsAdapter = new CommentsAdapter(getActivity(), arrayListComment);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                    RecyclerView.VERTICAL, false);
            recyclerViewChat.setLayoutManager(linearLayoutManager);
            recyclerViewChat.setAdapter(commentsAdapter);

            // Only a typed comment, for which sendComment passes "", clears focus and toggles the
            // keyboard. A non-empty type leaves the keyboard alone.
            if (TextUtils.isEmpty(commentType)) {
                // clear focus on edittext when comment send
                edt_chat_comment.clearFocus();
                // Close virtual keypad
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state rather than forcing it
                // closed.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }




    @Override
    public boolean onTouch(View v, MotionEvent event) {

        try{
            if (event.getAction() == MotionEvent.ACTION_UP) {

                // Touch on the right drawable of the edit text
                if (event.getX() >= (edt_chat_comment.getWidth() - edt_chat_comment.getCompoundDrawables()[2].getBounds().width())) {

                    if (LocalizedStrings.isConnectedToInternet()) {

                        // Open Gif Window or send the written comment
                        if (isSendingGif) {
                            Intent intent = new Intent(getActivity(), Gif_Activity.class);
                            intent.putExtra("fromWhere", "comment");
                            startActivity(intent);
                        }else{
                            sendComment();
                        }



                    } else {
                        LocalizedStrings.NoInternet_Msg(getActivity());
                    }

                    // Returning true consumes the release, so the EditText does not also treat it
                    // as a normal tap.
                    return true;

                  } else if (event.getX() >= (edt_chat_comment.getWidth() - edt_chat_comment.
                        getCompoundDrawables()[0]
                        .getBounds().width())) {

                    sendComment();

                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // All other touches return false, so the EditText keeps its usual cursor and focus
        // handling.
        return false;
    }



    // Send Comment to server and get response
    public void sendComment() {

        if (!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {

            if (LocalizedStrings.isConnectedToInternet()) {

                // Get Data from text field
                strGetComment = edt_chat_comment.getText().toString();

                try {
                    if (TextUtils.isEmpty(strGetComment)) {
                        Toast.makeText(getActivity(), "Please write something in comment box!",
                                Toast.LENGTH_SHORT).show();
                    } else {

                        // The box is cleared only after strGetComment has captured its text.
                        edt_chat_comment.setText("");
                        edt_chat_comment.clearFocus();

                        // Call local arrayList to set the value in List
                        whichAPI="uploadComment";
                        // A typed comment is text, also after a GIF whose upload failed
                        commentType="0";
                        // The order matters: the fields are set first, then the entry is added,
                        // then the task starts, because the task reads the fields.
                        addLocalComment("");


                        hitUpload_Delete_Report_Asyn();
                    }

                } catch (Exception e) {}


            } else {
                LocalizedStrings.NoInternet_Msg(getActivity());
            }


        } else {
            LocalizedStrings.openLoginWindow("CommentBottomSheet",getActivity());
        }

    }



    /**
     * Makes the request chosen by whichAPI on a background thread and reduces the JSON reply to
     * "success" or "". onPostExecute then branches on whichAPI and that result.
     */
    class CommentActionTask extends AsyncTask<Void,Void,String> {

        private String str_CommentResponce="",str_Commentmsg="";
        private String getCommentId="";

        @Override
        protected String doInBackground(Void... voids) {


            // Upload or delete the comment
        try {
            if (whichAPI.equalsIgnoreCase("uploadComment")) {
                str_CommentResponce = LocalizedStrings.CommentCommonAPI(MyApplication.ctx, videoID,
                        LocalizedStrings.uploadCommentAPI, strGetComment, "uploadComment",
                        "", "", commentType);
            } else if (whichAPI.equalsIgnoreCase("deleteComment")) {


                // Fall back to the comment id stored locally
                if (TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(getComentIdFromLocal)){
                    commentId = getComentIdFromLocal;
                }


                str_CommentResponce = LocalizedStrings.CommentCommonAPI(MyApplication.ctx, videoID,
                        LocalizedStrings.deleteCommentAPI, "", "deleteComment",
                        commentId, "", commentType);

            }
        }catch (Exception e){
            return "";
        }

            try {


            // Each parsing step has its own guard. A reply that is not JSON leaves status as ""
            // and ends in the failure branch.
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(str_CommentResponce);
            }catch (Exception e){
                e.printStackTrace();
            }


            String status = "";
            try {
                status = jsonObject.getString("status");
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                if (whichAPI.equalsIgnoreCase("reportComment")) {
                    str_Commentmsg = jsonObject.getString("msg");
                }
            }catch (Exception e){
                e.printStackTrace();
            }


                // Only a status equal to "success", ignoring case, counts as success. Anything
                // else, including a missing status, sets the result to "".
                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {

                    if (whichAPI.equalsIgnoreCase("deleteComment")) {
                        // Get Comment Count from the response
                        try {
                            getCommentCount = jsonObject.getString("comment_count");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else if (whichAPI.equalsIgnoreCase("uploadComment")){

                        // Get Comment Count from the response
                        try {
                            getCommentCount = jsonObject.getString("comment_count");
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        // get Comment id from the response
                        try {
                            getCommentId = jsonObject.getString("comment_id");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // If we have comment id THEN upload them in local db
                        if (!TextUtils.isEmpty(getCommentId)){
                            // The list already holds the optimistic entry, so the size saved here
                            // matches the index that addLocalComment stored. For example, posting
                            // onto 4 comments stores index "5" and saves 5 here.
                            int commentCount = arrayListComment.size();
                            LocalizedStrings.saveComment_InDB(getActivity(),"",
                                    "",getCommentId,
                                    "","",
                                    String.valueOf(commentCount),"",commentType);
                        }

                    }


                    // The raw reply is replaced by the marker "success", so onPostExecute only
                    // checks whether the result is empty.
                    str_CommentResponce = "success";

                } else {
                    str_CommentResponce = "";
                }

            }catch (Exception e){
                return "";
            }


            return str_CommentResponce;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public void onPostExecute(String result) {

            String toastMsg="";

            // An empty result means the request, the parsing or the status check failed, and only
            // the generic error toast is shown.
            if (!TextUtils.isEmpty(result)){

                    if (whichAPI.equalsIgnoreCase("deleteComment")) {
                // Reload the comments after a delete
                        new LoadCommentsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        CommentNotifier.getInstance().notifyOnCommentAction(getCommentCount,
                                "", "deleteComment");

                        // Update comment local counter
                        try {
                            updateCommentCount();
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                } else if (whichAPI.equalsIgnoreCase("uploadComment")){
                // Update comment local counter
                CommentNotifier.getInstance().notifyOnCommentAction(getCommentCount,
                        "", "deleteComment");
                try {
                    updateCommentCount();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Set comment type to default for future comment
                commentType="0";


            } else if (whichAPI.equalsIgnoreCase("reportComment")){


                // The server's message is preferred, and the fixed text is only a fallback when
                // the reply had no "msg".
                if (!TextUtils.isEmpty(str_Commentmsg)){
                    toastMsg  = str_Commentmsg;
                }else {
                    toastMsg = "Comment reported successfully! We are reviewing it";
                }

                Toast.makeText(getActivity(),
                        toastMsg,Toast.LENGTH_LONG).show();
            }

            } else {
                Toast.makeText(getActivity(), "Opps, Something went wrong! Try again.",Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onCommentOption(final String commentId, String commentBy, final String localIndex) {


        // Get comment ID or type and set it in global var
        this.commentId = commentId;

        // The anchor's position on screen is passed as the offset for showAtLocation below.
        int[] location = new int[2];
        chat_blank_view.getLocationOnScreen(location);


        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.pop_comment_report, null, false);
        PopupWindow pw = new PopupWindow(layout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);


         pw.setTouchable(true);
         pw.setFocusable(true);

            pw.showAsDropDown(chat_blank_view);

         pw.setOutsideTouchable(true);
         pw.showAtLocation(chat_blank_view, Gravity.BOTTOM, location[0], location[1]);



        // Get Data from popup layout
        TextView popReport = layout.findViewById(R.id.txt_report);
        TextView popDelete = layout.findViewById(R.id.txt_delete);

        // Here we check if comment is added by you then show delete else report
        if (!TextUtils.isEmpty(commentBy) && commentBy.equalsIgnoreCase("you")) {
            popReport.setVisibility(View.GONE);
            popDelete.setVisibility(View.VISIBLE);
        }else if (!TextUtils.isEmpty(commentBy) && commentBy.equalsIgnoreCase("other") ||
                (!TextUtils.isEmpty(commentBy) && commentBy.equalsIgnoreCase("creator"))){
            popReport.setVisibility(View.VISIBLE);
            popDelete.setVisibility(View.GONE);

        }

        popReport.setOnClickListener(new ReportCommentClickListener(this, pw));

        // localIndex goes to the delete listener along with pw.
        popDelete.setOnClickListener(new DeleteCommentClickListener(this, localIndex, pw));
    }

    @Override
    public void onClick(View view) {

        // Opening the profile is requested through GeneralNotifier, and then the sheet is closed.
        if (view.getId() == R.id.img_user_pic){
            GeneralNotifier.getInstance().notifyOngeneral("CommentBottomSheet","goToProfile");
            dismiss();
        }
    }


    @Override
    public void onGifComment(String getCommentGifName, String commentType) {
        // The GIF name is sent as the comment text in the upload request.
        strGetComment = getCommentGifName;
        // The stored type is always "1" for GIFs. The callback's commentType only controls the
        // keyboard in addLocalComment.
        this.commentType = "1";
        // whichAPI is set before the task starts, because the task reads it on its background
        // thread.
        whichAPI="uploadComment";
        addLocalComment(commentType);

        hitUpload_Delete_Report_Asyn();
    }
}
