package com.sytarix.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alipay.sdk.app.PayTask;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.smartconfig.api.MacResult;
import com.smartconfig.api.SmartConfigListener;
import com.smartconfig.api.SmartConfigTask;
import com.smartconfig.api.impl.SmartConfigManager;
import com.sytarix.R;
import com.sytarix.pay.result.PayResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/** The stand-ins in stubs/ doing their work, as the app's screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smartConfigSendsTheWifiSettingsAndReportsTheDevicesMac() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port = Integer.parseInt(app.getString(R.string.smartconfig_port));
        final String[] got = new String[2];
        final CountDownLatch done = new CountDownLatch(1);
        SmartConfigTask task = SmartConfigManager.getInstance();
        try (DatagramSocket device = new DatagramSocket(port, InetAddress.getByName(app.getString(R.string.smartconfig_host)))) {
            task.setListener(new SmartConfigListener() {
                @Override
                public void onMacReceived(MacResult result) {
                    got[1] = result.getMac();
                    done.countDown();
                }

                @Override
                public void onConfigStopped() {
                    done.countDown();
                }
            });
            task.setTimeout(10000);
            task.start(app, "secret", "HomeWifi");
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            device.setSoTimeout(5000);
            device.receive(packet);
            got[0] = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            byte[] mac = "A1B2C3D4E5F6".getBytes(StandardCharsets.UTF_8);
            device.send(new DatagramPacket(mac, mac.length, packet.getSocketAddress()));
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
        assertEquals("HomeWifi\nsecret", got[0]);
        assertEquals("A1B2C3D4E5F6", got[1]);

        final CountDownLatch stopped = new CountDownLatch(1);
        task.setListener(new SmartConfigListener() {
            @Override
            public void onMacReceived(MacResult result) {
            }

            @Override
            public void onConfigStopped() {
                stopped.countDown();
            }
        });
        task.setTimeout(300);
        task.start(app, "secret", "HomeWifi");
        assertTrue("no answer: the run stops", stopped.await(5, TimeUnit.SECONDS));
        task.stop();
    }

    @Test
    public void alipayAnswersUnpaidUnlessTheTestSaysPaid() {
        String order = "partner=\"1\"&out_trade_no=\"N1\"&sign=\"abc\"";
        PayResult unpaid = new PayResult(new PayTask(activity).pay(order), order);
        assertEquals("6001", unpaid.getResultStatus());
        PayTask.answerNextPaid();
        PayResult paid = new PayResult(new PayTask(activity).pay(order), order);
        assertEquals("9000", paid.getResultStatus());
        assertTrue(paid.isSuccess());
        assertEquals("6001", new PayResult(new PayTask(activity).pay(order), order).getResultStatus());
    }

    @Test
    public void qqSignInReportsAnError() {
        final UiError[] error = new UiError[1];
        Tencent.createInstance("YOUR_QQ_APP_ID", activity).login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError e) {
                error[0] = e;
            }

            @Override
            public void onCancel() {
            }
        });
        idle();
        assertNotNull(error[0]);
    }

    @Test
    public void tagFlowLayoutSelectsOnTapAndKeepsSelectionWhenAsked() {
        TagFlowLayout layout = new TagFlowLayout(activity);
        TagAdapter<String> adapter = new TagAdapter<String>(new String[]{"Mon", "Tue", "Wed"}) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(activity);
                tv.setText(s);
                return tv;
            }
        };
        layout.setAdapter(adapter);
        adapter.setSelectedList(0, 2, 7);
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), layout.getSelectedList());

        final List<Set<Integer>> selections = new ArrayList<>();
        final List<Boolean> states = new ArrayList<>();
        layout.setOnSelectListener(selections::add);
        layout.setOnTagClickListener2((view, position, parent, selectStatus) -> states.add(selectStatus));
        layout.getChildAt(1).performClick();
        layout.getChildAt(2).performClick();
        assertEquals(Arrays.asList(true, false), states);
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), layout.getSelectedList());

        layout.setUnIfSelectTag(false);
        layout.getChildAt(1).performClick();
        assertTrue(((TagView) layout.getChildAt(1)).isChecked());
        assertEquals(2, selections.size());
        layout.setTagChecked(true, 2);
        assertEquals("Wed", ((TextView) ((TagView) layout.getChildAt(2)).getTagView()).getText());
        assertTrue(((TagView) layout.getChildAt(2)).isChecked());
    }

    @Test
    public void lineChartDrawsAndShowsTheMarkerAtTheHighlight() {
        final List<Entry> marked = new ArrayList<>();
        LineChart chart = new LineChart(activity);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            entries.add(new Entry(i * 1.5f, i));
        }
        LineDataSet set = new LineDataSet(entries, "power");
        set.setDrawCubic(true);
        chart.setData(new LineData(Arrays.asList("", "11/2", "", "", "11/5"), set));
        chart.setMarkerView(new MarkerView(activity, R.layout.swipeback_layout) {
            @Override
            public void refreshContent(Entry e, Highlight highlight) {
                marked.add(e);
            }

            @Override
            public int getXOffset(float xpos) {
                return 0;
            }

            @Override
            public int getYOffset(float ypos) {
                return 0;
            }
        });
        chart.layout(0, 0, 400, 300);
        chart.highlightValue(chart.getHighestVisibleXIndex(), 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        assertTrue("data set 1 does not exist: nothing marked", marked.isEmpty());
        chart.highlightValue(chart.getHighestVisibleXIndex(), 0);
        chart.draw(canvas);
        assertEquals(6f, marked.get(0).getVal(), 0f);

        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 150, 0));
        chart.draw(canvas);
        assertEquals(0, marked.get(1).getXIndex());
    }

    @Test
    public void reversedRevealRunsToItsEnd() {
        RevealFrameLayout frame = new RevealFrameLayout(activity);
        View panel = new View(activity);
        frame.addView(panel);
        final List<String> events = new ArrayList<>();
        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(panel, 10, 10, 0, 50).reverse();
        animator.addListener(new SupportAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart() {
                events.add("start");
            }

            @Override
            public void onAnimationEnd() {
                events.add("end");
            }

            @Override
            public void onAnimationCancel() {
            }

            @Override
            public void onAnimationRepeat() {
            }
        });
        animator.setDuration(520);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("start", "end"), events);
    }

    @Test
    public void bottomSheetShowsPeeksAndDismisses() {
        BottomSheetLayout sheetLayout = new BottomSheetLayout(activity);
        sheetLayout.addView(new View(activity));
        View sheet = new View(activity);
        sheet.setLayoutParams(new FrameLayout.LayoutParams(100, 200));
        sheetLayout.setPeekOnDismiss(true);
        sheetLayout.showWithSheetView(sheet);
        assertTrue(sheetLayout.isSheetShowing());
        assertEquals(sheetLayout, sheet.getParent());
        sheetLayout.dismissSheet();
        assertTrue("first dismiss only lowers it", sheetLayout.isSheetShowing());
        sheetLayout.dismissSheet();
        assertFalse(sheetLayout.isSheetShowing());
        assertNull(sheet.getParent());
    }

    @Test
    public void discreteSeekBarShowsEveryValueThroughTheTransformer() {
        DiscreteSeekBar bar = new DiscreteSeekBar(activity);
        new FrameLayout(activity).addView(bar);
        final List<Integer> seen = new ArrayList<>();
        bar.setMax(30);
        bar.setMin(16);
        bar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                seen.add(value);
                return value;
            }
        });
        bar.setProgress(40);
        bar.layout(0, 0, 300, 100);
        long t = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 50, 0));
        assertEquals(Arrays.asList(16, 30, 16), seen);
    }

    @Test
    public void scannerReportsNoCameraThenDecodesAFrame() throws Exception {
        final List<String> results = new ArrayList<>();
        QRCodeView.Delegate delegate = new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                results.add(result);
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                results.add("no camera");
            }
        };
        ZXingView view = new ZXingView(activity, null);
        view.setDelegate(delegate);
        view.startCamera();
        assertEquals(Arrays.asList("no camera"), results);

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        view.startCamera();
        view.startSpotAndShowRect();
        Camera camera = Camera.open(0);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode("bxid:42", BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        view.onPreviewFrame(frame, camera);
        idle();
        assertEquals(Arrays.asList("no camera", "bxid:42"), results);
        view.onDestroy();
        camera.release();
    }

    @Test
    public void itemAnimatorBringsInsertedItemsIn() {
        final List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final List<RecyclerView.ViewHolder> animated = new ArrayList<>();
        list.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)) {
            @Override
            public void onAddFinished(RecyclerView.ViewHolder item) {
                animated.add(item);
            }
        });
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(activity);
                tv.setLayoutParams(new RecyclerView.LayoutParams(200, 40));
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        activity.setContentView(list);
        idle();
        items.add(0, "new");
        list.getAdapter().notifyItemInserted(0);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(list.getItemAnimator().isRunning());
        assertEquals(3, list.getChildCount());
        assertEquals(1, animated.size());
        assertEquals(1f, list.getChildAt(0).getAlpha(), 0f);
        assertEquals(0f, list.getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void pushMessagesReachTheHandlerAndNotificationsAreCapped() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> custom = new ArrayList<>();
        PushAgent agent = PushAgent.getInstance(app);
        agent.setDisplayNotificationNumber(2);
        agent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(android.content.Context context, UMessage msg) {
                custom.add(msg.custom);
            }
        });
        UMessage msg = new UMessage();
        msg.display_type = UMessage.DISPLAY_TYPE_CUSTOM;
        msg.custom = "{\"a\":1}";
        agent.getMessageHandler().handleMessage(app, msg);
        assertEquals(Arrays.asList("{\"a\":1}"), custom);
        for (int i = 0; i < 3; i++) {
            UMessage note = new UMessage();
            note.title = "t" + i;
            agent.getMessageHandler().handleMessage(app, note);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).size());
    }
}
