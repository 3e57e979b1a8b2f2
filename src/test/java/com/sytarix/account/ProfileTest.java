/*
 * Walks the profile: opened from HomeMain's header avatar, MyInformation shows the signed-in user,
 * renames once through a dialog with the change reaching HomeMain's header, and refuses a second
 * rename. The avatar is then replaced twice, by camera after the permission is granted and from
 * the gallery, each followed by a system crop; cropAndUpload answers the crop and waits until the
 * new URL is in the user record, in MyselfInfoE and shown from ImageLoader's memory cache.
 */
package com.sytarix.account;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitToast;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.clickText;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.MyInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.api.Accounts;

/** The profile shows the user; the nickname changes once; the avatar comes from camera or gallery. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsUserChangesNicknameOnceAndAvatar() {
        Accounts.User user = signIn();
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        TextView header = ((NavigationView) find(home, R.id.nav_view)).getHeaderView(0).findViewById(R.id.nick_name);
        // Tapping the header avatar starts MyInformation, whose intent is consumed to build it.
        click(((NavigationView) find(home, R.id.nav_view)).getHeaderView(0).findViewById(R.id.my_header_image));
        MyInformation profile = Robolectric.buildActivity(MyInformation.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = find(profile, R.id.my_name);
        // The profile fills in from a request, so the name is awaited before the other fields are
        // read.
        await("user info", () -> user.nickName.equals(name.getText().toString()));
        assertEquals(user.bxNum, ((TextView) find(profile, R.id.my_num)).getText().toString());
        assertEquals(user.phone, ((TextView) find(profile, R.id.my_phone)).getText().toString());

        renameTo(profile, "小熊");
        await("nickname", () -> "小熊".equals(name.getText().toString()));
        // The rename reached the user record that signIn returned.
        assertEquals("小熊", user.nickName);
        // HomeMain's header, built before the rename, shows the new nickname too.
        assertEquals("小熊", header.getText().toString());
        click(find(profile, R.id.user_name));
        // The second attempt is refused and the nickname stays.
        awaitToast("昵称只能修改一次哦");
        assertEquals("小熊", user.nickName);

        // External storage reads as mounted for the camera path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowActivity shadow = shadowOf(profile);
        click(find(profile, R.id.user_image));
        clickText(find(profile, R.id.bottom_sheet), "拍照");
        // Choosing the camera first requests the CAMERA permission.
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is recorded, then the result arrives with request code 2, which leads on to
        // the capture intent.
        profile.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture answers OK with no data intent; the crop is started next.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        // The empty before lets the first avatar be any URL that is set.
        String first = cropAndUpload(profile, user, "");

        click(find(profile, R.id.user_image));
        clickText(find(profile, R.id.bottom_sheet), "从相册选择");
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The pick returns a media content URI, and a crop follows as with the camera.
        shadow.receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The second avatar must differ from the first.
        cropAndUpload(profile, user, first);
    }

    /**
     * The rename dialog is the latest shown; its edit_text gets the name and the positive button
     * confirms.
     */
    private static void renameTo(MyInformation profile, String nick) {
        click(find(profile, R.id.user_name));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(nick);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Answers the crop as the system does, then waits for the uploaded avatar to show. */
    private static String cropAndUpload(MyInformation profile, Accounts.User user, String before) {
        // The crop intent is taken off the queue, so each crop is checked once.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answers with a 300x300 bitmap in the data extra.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // The user record and the locally stored header image must hold the same new URL.
        await("avatar uploaded and stored", () -> !before.equals(user.avatarImg)
                && user.avatarImg.equals(new MyselfInfoE(profile).getHeaderImage()));
        assertNotEquals("", user.avatarImg);
        ImageView image = find(profile, R.id.my_image);
        // The shown bitmap must be one ImageLoader cached in memory under that URL, so the view
        // shows what was loaded for the uploaded avatar.
        await("avatar shown", () -> image.getDrawable() instanceof BitmapDrawable
                && MemoryCacheUtils.findCachedBitmapsForImageUri(user.avatarImg, ImageLoader.getInstance().getMemoryCache())
                .contains(((BitmapDrawable) image.getDrawable()).getBitmap()));
        return user.avatarImg;
    }
}
