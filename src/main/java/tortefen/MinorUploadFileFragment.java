/*
 * Lets the guardian build a list of document photos and send them in one upload. chooseSource asks
 * for permissions under REQUEST_CAMERA or REQUEST_GALLERY, and the permission and activity results
 * are passed on to the helper. A photo handed to onImageSelected joins images, which ImageAdapter
 * shows and helper.scaleImages encodes into helper.imageBytes. onViewClick uploads only once there
 * is one encoded entry per photo.
 */
package tortefen;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.auth.ViewActionListener;
import app.base2.BaseActivity2;
import app.navigation.BackPageAction;
import base.BaseFragment;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import netrequest.DisposableFlag;
import netrequest.RequestChain;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentMinorUploadFilePageBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemMinorUploadFileBinding;
import viewmodel.ImageItem;

/**
 * Upload step for a minor whose IsUpLevel is 1: the guardian adds document photos (camera or
 * gallery, through ImageUploadHelper) and uploads them (multipart UploadImgFileBase); success opens
 * the finished step.
 */
public final class MinorUploadFileFragment extends BaseFragment
        implements ViewActionListener, ImageUploadHelper.ImageHost {

    public static final String TAG = "MinorUploadFileFragment";
    /** Request codes ImageUploadHelper.onPermissionResult expects. */
    public static final int REQUEST_GALLERY = 98;
    public static final int REQUEST_CAMERA = 99;

    public IcpSdkFragmentMinorUploadFilePageBinding binding;
    /**
     * Read from the "NonAge" argument, given to the helper, and passed back unchanged when the
     * user goes back.
     */
    public NonAge nonAge;
    public ImageUploadHelper helper;
    /**
     * One list shared by the fragment, ImageAdapter and helper.scaleImages; list positions are the
     * adapter positions.
     */
    public final List<ImageItem> images = new ArrayList<>();
    public ImageAdapter imageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IcpSdkFragmentMinorUploadFilePageBinding.inflate(inflater, container, false);
        // requireArguments throws if the fragment was opened without arguments; a bundle lacking
        // "NonAge" leaves nonAge null.
        nonAge = (NonAge) requireArguments().getSerializable("NonAge");
        // The cast fails with ClassCastException unless the host activity is a BaseActivity2.
        helper = new ImageUploadHelper((BaseActivity2) requireActivity(), this);
        helper.nonAge = nonAge;
        imageAdapter = new ImageAdapter(this);
        binding.rvMinorFile.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMinorFile.setAdapter(imageAdapter);
        binding.llUpload.setOnClickListener(v -> chooseSource());
        binding.bottomLayoutComponent.setLeftTitle(getString(tw.net.zalratec.m.openpoint.R.string.fw_minor_upload));
        // The left button's "onDetermine" action reaches onViewClick, which starts the upload.
        binding.bottomLayoutComponent.setOnLeftClick("onDetermine");
        return binding.getRoot();
    }

    /** Camera or gallery; each asks for its permissions first. */
    public final void chooseSource() {
        String[] items = {
                getString(tw.net.zalratec.m.openpoint.R.string.fw_minor_pick_camera),
                getString(tw.net.zalratec.m.openpoint.R.string.fw_minor_pick_gallery)};
        new AlertDialog.Builder(requireContext())
                .setTitle(tw.net.zalratec.m.openpoint.R.string.fw_minor_pick_title)
                .setItems(items, (dialog, which) -> {
                    // which is the index in items: 0 is the camera entry and any other value is
                    // the gallery entry.
                    if (which == 0) {
                        // The request is made on the activity, so the answer reaches the
                        // activity's onRequestPermissionsResult under REQUEST_CAMERA.
                        ActivityCompat.requestPermissions(requireActivity(), new String[]{
                                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA);
                    } else {
                        ActivityCompat.requestPermissions(requireActivity(), new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper picks the camera or the gallery by the request code and the granted results.
        helper.onPermissionResult(requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.handleActivityResult(requestCode, resultCode, data);
    }

    /** A photo from the camera or gallery joins the list; the encoded bytes are rebuilt. */
    public final void onImageSelected(Bitmap bitmap) {
        // A null bitmap adds nothing and leaves the list and the encoded bytes as they were.
        if (bitmap == null) {
            return;
        }
        images.add(new ImageItem(bitmap));
        imagesChanged();
    }

    public final void removeImage(int position) {
        // Out-of-range positions are ignored; this covers RecyclerView.NO_POSITION (-1), which a
        // holder reports once it is no longer bound.
        if (position >= 0 && position < images.size()) {
            images.remove(position);
            imagesChanged();
        }
    }

    public final void imagesChanged() {
        imageAdapter.notifyDataSetChanged();
        // The old bytes are dropped before encoding starts again, so bytes built for an earlier
        // list can never be uploaded.
        helper.imageBytes = null;
        helper.scaleImages(images);
    }

    /** The upload button (bottom layout "onDetermine"). */
    @Override
    public void onViewClick(View v) {
        if (images.isEmpty()) {
            Toast.makeText(requireContext(), tw.net.zalratec.m.openpoint.R.string.fw_minor_upload_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: with 3 photos and 2 encoded entries the sizes differ, so the tap only shows the
        // processing toast.
        if (helper.imageBytes == null || helper.imageBytes.size() != images.size()) {
            // Encoding still runs; a later tap finds the bytes.
            Toast.makeText(requireContext(), tw.net.zalratec.m.openpoint.R.string.fw_minor_upload_processing, Toast.LENGTH_SHORT).show();
            return;
        }
        upload();
    }

    /**
     * Request body, then the multipart call; ResponseDecryptPredicate checks the reply and
     * MinorUploadCallback opens the finished step.
     */
    @SuppressWarnings("unchecked")
    public final void upload() {
        RequestChain chain = new RequestChain(helper.apiClient, new DisposableFlag());
        // fromCallable builds the request body from the helper only on subscription, and flatMap
        // then sends it as the multipart call; subscribeOn(Schedulers.io()) runs both off the main
        // thread.
        chain.observable = Observable.fromCallable(new UploadImgRequestCallable(helper))
                .flatMap(new MultipartUploadFunction(helper))
                .subscribeOn(Schedulers.io());
        // The handler checks the reply before MinorUploadCallback receives it.
        chain.setRequestHandler(new ResponseDecryptPredicate(helper, requireActivity()));
        helper.apiClient.subscribe(chain, new MinorUploadCallback(helper, requireActivity()));
    }

    /** Back returns to the agreement step of the same minor. */
    @Override
    public void onCancel() {
        Bundle args = new Bundle();
        args.putSerializable("NonAge", nonAge);
        ((BaseActivity2) requireActivity()).onEventReceived(BackPageAction.goToBackPageMinorCheckAgreement, args);
    }

    @Override
    public void onConfirm() {
    }

    /** Picked photos; the delete mark removes one. */
    public static final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
        /**
         * The adapter reads fragment.images directly with no copy of its own, so each change must
         * be followed by notifyDataSetChanged, as imagesChanged does.
         */
        public final MinorUploadFileFragment fragment;

        public ImageAdapter(MinorUploadFileFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(IcpSdkListItemMinorUploadFileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.binding.imgFile.setImageBitmap(fragment.images.get(position).bitmap);
            // The default placeholder is hidden because every row holds a picked photo.
            holder.binding.imgFileDefault.setVisibility(View.GONE);
            // The position is read at click time instead of being captured at bind time, so the
            // right photo is removed after earlier rows have shifted.
            holder.binding.imgDelete.setOnClickListener(v -> fragment.removeImage(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return fragment.images.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final IcpSdkListItemMinorUploadFileBinding binding;

            public Holder(IcpSdkListItemMinorUploadFileBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
