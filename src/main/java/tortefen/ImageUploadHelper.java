/*
 * Handles the picture step of an upload flow. After a permission result it launches either the
 * camera, which writes to a fixed file in the app's DCIM folder, or the gallery picker. When that
 * activity returns, it decodes the image into a Bitmap and hands it to the host, which must be a
 * MinorUploadFileFragment. Request codes 1111 and 2222 link each launch in onPermissionResult to
 * its branch in handleActivityResult, and the camera launch must set imageFile before a camera
 * result arrives. scaleImages resizes chosen bitmaps to width 1024 and passes them to
 * BitmapEncoder, whose callback stores the bytes in imageBytes for MultipartUploadFunction.
 */
package tortefen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;

import api.ApiServiceHolder;

import app.base2.BaseActivity2;

import image.BitmapEncoder;
import image.EncodeCallback;

import netrequest.NetworkApiClient;


import app.auth.ActivityResultLogger;
import app.auth.PaintDefaults;

import viewmodel.ImageItem;

public final class ImageUploadHelper {
    /**
     * Both activity and context hold the same activity; context is used for toasts, the
     * FileProvider and preference lookups by other classes.
     */
    public BaseActivity2 activity;
    public BaseActivity2 context;
    /**
     * Both result branches cast this to MinorUploadFileFragment before delivering a bitmap, so any
     * other host type fails there.
     */
    public ImageHost host;

    /**
     * Built once in the constructor; MultipartUploadFunction and ResponseDecryptPredicate reach
     * its transport factory and service params through this field.
     */
    public NetworkApiClient apiClient;

    /**
     * Not set in this class; MinorUploadCallback puts it in the navigation bundle and
     * UploadImgRequestCallable reads its IDs, so it must be assigned before those run.
     */
    public NonAge nonAge;

    // image path
    public Uri imageUri;
    /**
     * Set only by the camera branch of onPermissionResult; the camera result reads this file, so
     * it must be set first.
     */
    public File imageFile;
    /**
     * Filled by the encode callback in scaleImages; MultipartUploadFunction turns each entry into
     * one PNG part, in list order.
     */
    public List<byte[]> imageBytes;

    public ImageUploadHelper(BaseActivity2 a, ImageHost h) {
        context = a;
        activity = a;
        host = h;
        apiClient = new NetworkApiClient(a, new ApiServiceHolder());
    }

    /**
     * Branches on the request code chosen in onPermissionResult; any other code, or a result that
     * is not RESULT_OK, is only passed to the logger.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultLogger.logActivityResult(activity, requestCode, resultCode, data);
        // from camera
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            // ImageDecoder exists only from Android P, so older versions use BitmapFactory, which
            // returns null for a missing or unreadable file, and that null is passed on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                ((MinorUploadFileFragment) host).onImageSelected(bitmap);
                return;
            }
            // For P and later, a decode failure is only logged and no bitmap reaches the host.
            HeaderDecodedListener headerDecodedListener = new HeaderDecodedListener();
            ImageDecoder.Source source = ImageDecoder.createSource(imageFile);
            try {
                Bitmap decodeBitmap = ImageDecoder.decodeBitmap(source, headerDecodedListener);
                ((MinorUploadFileFragment) host).onImageSelected(decodeBitmap);
                return;
            } catch (IOException e) {
                Log.e("AccountInfoActivity", e.toString());
                return;
            }
        }
        // from gallery
        if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen image as a content Uri in the result data.
            Uri imageUrl = data.getData();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // try-with-resources closes the picked stream after decoding, whether decoding
                // succeeds or fails.
                try (InputStream pickedStream = activity.getContentResolver().openInputStream(imageUrl)) {
                    Bitmap pickedBitmap = BitmapFactory.decodeStream(pickedStream);
                    ((MinorUploadFileFragment) host).onImageSelected(pickedBitmap);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // On P and later the Uri is decoded through the content resolver instead of a stream.
            HeaderDecodedListener headerDecodedListener = new HeaderDecodedListener();
            ImageDecoder.Source source = ImageDecoder.createSource(activity.getContentResolver(), imageUrl);
            try {
                Bitmap decodeBitmap = ImageDecoder.decodeBitmap(source, headerDecodedListener);
                ((MinorUploadFileFragment) host).onImageSelected(decodeBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The gallery code needs its first result granted and the camera code needs its first two; any
     * other request code does nothing.
     */
    public final void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != MinorUploadFileFragment.REQUEST_GALLERY) {
            if (requestCode == MinorUploadFileFragment.REQUEST_CAMERA) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Continues only if some app can handle the capture intent; otherwise it
                    // returns without a message.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        // The photo goes into the app-specific DCIM directory, created if missing,
                        // and every capture reuses the same file name.
                        File file = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM);
                        if (file != null && (file.exists() || file.mkdirs())) {
                            imageFile = new File(file, "out_image.jpg");
                            // From Android N a file Uri may not be shared with another app, so a
                            // FileProvider Uri under the package name plus .provider is used;
                            // older versions use a plain file Uri.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                imageUri = FileProvider.getUriForFile(context, new StringBuilder(activity.getPackageName()).append(".provider").toString(), imageFile);
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            } else {
                                imageUri = Uri.fromFile(imageFile);
                            }
                            // The camera app writes the full image to imageUri, and code 1111
                            // routes its result to the camera branch of handleActivityResult.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            activity.startActivityForResult(intent, 1111);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Shown when the camera permissions are not both granted.
                Toast.makeText(context, "請手動開啟相機與儲存許可權", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Opens the picker limited to images in external media, with code 2222 for the
                // gallery branch.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(pickIntent, 2222);
                return;
            }
            Toast.makeText(context, "請手動開啟儲存許可權", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales each bitmap to width 1024 and keeps the aspect ratio: 2048x1536 gives 1536*1024/2048
     * = 768, so 1024x768, and a smaller 800x600 is scaled up to 1024x768 as well. Output order
     * matches the input list, and an empty list encodes an empty array.
     */
    public final void scaleImages(List<ImageItem> images) {
        final Bitmap[] scaledList = new Bitmap[images.size()];
        for (int i = 0; i < images.size(); i++) {
            Bitmap toScaleBitmap = images.get(i).bitmap;
            int dstPixels = PaintDefaults.DEFAULT_VALUE;
            int width = toScaleBitmap.getWidth();
            // scale to a width of 1024 and keep the aspect ratio
            int scaledHeight = toScaleBitmap.getHeight() * 1024 / width;
            int widthRatio = width / 1024;
            // The filter flag true makes the resize use bilinear filtering.
            scaledList[i] = Bitmap.createScaledBitmap(toScaleBitmap, 1024, scaledHeight, true);
        }
        // The callback gets the encoded result as an Object and casts it to a list of byte arrays;
        // until it runs, imageBytes keeps its earlier value.
        BitmapEncoder.encode(scaledList, new EncodeCallback() {
            @Override
            public final void onEncoded(Object t) {
                imageBytes = ((List<byte[]>) t);
            }
        });
    }

    /**
     * Marker type with no methods; the helper casts it to MinorUploadFileFragment when it delivers
     * images.
     */
    public interface ImageHost {}
}
