/*
 * Robolectric tests of the user's device screens against the servers StandIns runs. Each test
 * signs a user in, registers devices bound to chosen users, opens screens and acts through their
 * views, then checks the Device records on the server side. Screens started by others are built
 * from the intent nextStarted returns. Asynchronous replies are waited for with TestSupport.await.
 * The helpers reach the latest dialog and popup window through Robolectric shadows.
 */
package com.sytarix;

import static com.sytarix.TestSupport.await;
import static com.sytarix.TestSupport.awaitToast;
import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.newUser;
import static com.sytarix.TestSupport.nextStarted;
import static com.sytarix.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytarix.view.activity.CheckMember;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.MyEquipment;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;
import standin.api.Accounts;
import standin.api.Devices;

/** J10, the user's devices: MyEquipment and CheckMember, and HomeMain's device menu with the switch panel. */
@RunWith(AppTestRunner.class)
public class DevicesTest {

    /** A device of this type bound to the users, the first one its administrator. */
    static Devices.Device device(String type, Accounts.User... users) {
        // Twelve hex characters of a random UUID, uppercased and appended to the type, so type
        // "BX01" gives a 16-character id. Server state is shared across test classes, so each call
        // registers a new device.
        String mac = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
        Devices.Device device = StandIns.api().devices().register(type + mac);
        for (Accounts.User user : users) {
            // Users are bound in the order passed.
            device.users.add(user.id);
        }
        return device;
    }

    @Test
    public void myEquipmentRenamesSharesUnbindsRemovesMembersAndOpens() {
        Accounts.User me = signIn();
        Accounts.User other = newUser();
        Accounts.User third = newUser();
        Devices.Device qz = device("QZ02", me, third);
        Devices.Device bx = device("BX01", me);
        Devices.Device last = device("BX03", me);
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_equipment, 0);
        // HomeMain's menu only records the start intent, so MyEquipment is built from it.
        MyEquipment list = Robolectric.buildActivity(MyEquipment.class, nextStarted()).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Rows follow registration order: 0 is the QZ02 device, 1 the BX01 one, 2 the BX03 one, as
        // the indexes below rely on.
        await("the devices", () -> rows.getChildCount() == 3);

        // The BX01 device's menu shows five items.
        assertEquals(5, menu(rows, 1, "重命名"));
        type("卧室");
        await("the new name", () -> "卧室".equals(((TextView) row(rows, 1).findViewById(R.id.name)).getText().toString()));
        // The rename reaches the server record, not just the row.
        assertEquals("卧室", bx.nick);
        menu(rows, 1, "分享");
        type(other.phone);
        awaitToast("已添加用户" + other.nickName);
        assertTrue(bx.boundTo(other.id));
        menu(rows, 1, "解除绑定");
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Counts adapter items rather than children, so rows not yet laid out or animating out do
        // not skew it.
        await("the device unbound", () -> rows.getAdapter().getItemCount() == 2);
        assertFalse(bx.boundTo(me.id));

        // the QZ02 device's menu hides the firmware update
        assertEquals(4, menu(rows, 0, "查看成员"));
        CheckMember members = Robolectric.buildActivity(CheckMember.class, nextStarted()).setup().get();
        RecyclerView memberRows = (RecyclerView) members.findViewById(R.id.recycler_view);
        // Two members: the signed-in user at row 0 and the third user at row 1.
        await("the members", () -> memberRows.getChildCount() == 2);
        click(row(memberRows, 1).findViewById(R.id.del));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await("the member removed", () -> memberRows.getAdapter().getItemCount() == 1);
        assertFalse(qz.boundTo(third.id));
        // Removing the user's own row leaves the device, which closes CheckMember.
        click(row(memberRows, 0).findViewById(R.id.del));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await("leaving the device", members::isFinishing);
        assertFalse(qz.boundTo(me.id));
        // Only the BX03 device is left in MyEquipment's list.
        assertEquals(1, rows.getAdapter().getItemCount());

        // Tapping a row closes the list and has HomeMain show that device.
        click(row(rows, 0));
        assertTrue(list.isFinishing());
        await("HomeMain showing the device", () -> last.nick.equals(String.valueOf(home.getTitle())));
    }

    @Test
    public void homeMenuRenamesSharesSwitchesAndUnbinds() {
        Accounts.User me = signIn();
        Accounts.User other = newUser();
        Devices.Device first = device("BX01", me);
        Devices.Device second = device("BX03", me);
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        // HomeMain opens on the first registered device.
        await("HomeMain showing the first device", () -> first.nick.equals(String.valueOf(home.getTitle())));

        shadowOf(home).clickMenuItem(R.id.action_equipment_rename);
        type("客厅");
        await("the new name", () -> "客厅".equals(String.valueOf(home.getTitle())));
        assertEquals("客厅", first.nick);
        shadowOf(home).clickMenuItem(R.id.action_share_equipment);
        type(other.phone);
        awaitToast("已添加用户" + other.nickName);
        assertTrue(first.boundTo(other.id));

        shadowOf(home).clickMenuItem(R.id.action_switch_equipment);
        RecyclerView panel = (RecyclerView) home.findViewById(R.id.recycler_view_switch);
        await("the switch panel", () -> panel.getChildCount() == 2);
        // Row 1 of the switch panel is the second device.
        click(row(panel, 1));
        // Checked without waiting, so the switch must change the title during the click.
        assertEquals(second.nick, String.valueOf(home.getTitle()));

        shadowOf(home).clickMenuItem(R.id.action_release_bound);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await("the device unbound", () -> !second.boundTo(me.id));
        // After unbinding, the panel keeps only the first device.
        await("the switch panel with the device left", () -> panel.getAdapter().getItemCount() == 1);
    }

    private static View row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows on screen may be passed.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog dialog() {
        // The app's dialogs are the support AlertDialog, so the cast fails if the latest dialog is
        // another kind.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the dialog's field and confirms. */
    private static void type(String text) {
        ((EditText) dialog().findViewById(R.id.edit_text)).setText(text);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens the row's menu and taps the item with this title; returns how many items it shows. */
    private static int menu(RecyclerView rows, int position, String title) {
        click(row(rows, position).findViewById(R.id.more));
        // The row's menu is a popup whose content is a ListView of MenuItem entries.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            // Every item with a matching title is clicked, not just the first.
            if (title.equals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString())) {
                items.performItemClick(null, i, 0);
            }
        }
        // Lets the work queued by the click run before the count is returned.
        TestSupport.idle();
        return items.getCount();
    }
}
