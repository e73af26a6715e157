/*
 * Builds a test screen that fills custom widgets with sample data: dropdowns, input fields, bottom
 * and segment buttons, a save/notify toggle and counters. It also adds manual buttons that drive
 * each widget's states. onCreate looks up every view into fields before running the setup methods,
 * because each setup method dereferences those fields. Three dropdowns open wheel pickers through
 * PickerDialogBuilder, each tagged with its own picker id. Because the activity implements the
 * picker callback, onPickerComplete and onPickerDismiss route results back by that id, storing the
 * chosen indexes in fields that are handed to the next open of the same picker.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.misc.DebugLog;

import app.picker2.PickerDialogBuilder;
import app.picker2.WheelPickerDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;
import tw.net.zalratec.m.openpoint.view.button.ButtonCounter;
import tw.net.zalratec.m.openpoint.view.button.ButtonCounterContainer;
import tw.net.zalratec.m.openpoint.view.button.ButtonCounterGroup;
import tw.net.zalratec.m.openpoint.view.button.ButtonSaveComm;
import tw.net.zalratec.m.openpoint.view.button.ButtonSegment;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;
import tw.net.zalratec.m.openpoint.view.input.InputText;
import tw.net.zalratec.m.openpoint.view.picker.DropDownComm;
import tw.net.zalratec.m.openpoint.view.picker.DropDownText;
import tw.net.zalratec.m.openpoint.view.picker.KeyList;

public class TestAnimateActivity extends BaseActivity implements WheelPickerDialogFragment.PickerCallback {

    /**
     * Standalone dropdown whose picker uses the id picker_id_car.
     */
    private DropDownText carDropDown;
    private InputText carTypeInput;
    private DropDownComm commDropDown;

    private ButtonBottom buttonBottom;
    private ButtonBottom buttonBottomLeftRight;
    private ButtonSegment buttonSegment;
    private ButtonSaveComm buttonSaveComm;
    private ButtonCounter buttonCounter;
    private ButtonCounterContainer buttonCounterContainer;

    private InputEdit inputLicensePlate;
    /**
     * Dropdown embedded in carTypeInput, taken out in onCreate; its picker uses the id
     * picker_id_car_2.
     */
    private DropDownText carTypeDropdown;
    private InputEdit inputEditLicense1;
    private InputEdit inputEditLicense2;

    /**
     * Last indexes reported for each picker, assigned in onPickerComplete by picker id and passed
     * to setIndexes on every reopen of the matching picker; each is null until its picker first
     * completes.
     */
    private ArrayList<Integer> carTypeIndexes;
    private ArrayList<Integer> carIndexes;
    private ArrayList<Integer> cityIndexes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_animate);


        carDropDown = findViewById(R.id.dropdown_car);
        commDropDown = findViewById(R.id.dropdown_comm);

        buttonBottom = findViewById(R.id.bottom_button_1);
        buttonBottomLeftRight = findViewById(R.id.bottom_button_2);
        buttonSegment = findViewById(R.id.segment_button);
        buttonSaveComm = findViewById(R.id.save_comm_button);
        buttonCounter = findViewById(R.id.counter_button);
        buttonCounterContainer = findViewById(R.id.button_counter_container);

        inputLicensePlate = findViewById(R.id.input_license_plate);
        // Assigns carTypeInput and takes its embedded dropdown in one expression, so
        // setupCarInputs can use both fields.
        carTypeDropdown = (carTypeInput = findViewById(R.id.input_text_car)).getDropdown();
        inputEditLicense1 = findViewById(R.id.input_edit_license_1);
        inputEditLicense2 = findViewById(R.id.input_edit_license_2);

        // Every setup call below dereferences fields assigned above, so they must stay after the
        // lookups.
        this.setupCarInputs();
        this.setupLicensePlateInput();
        this.setupBottomButtons();
        this.setupSegmentButton();
        this.bindNotifyAndSaveButtons();
        this.setupCounterButton();
        this.setupCounterContainer();
        this.setupCarDropdown();
        this.setupCityDropdown();
    }

    /**
     * Rebuilds the two sample lists on each selection and opens a picker under picker_id_city.
     * That id must match the cases in onPickerComplete and onPickerDismiss, or the result is
     * dropped and the dropdown's open flag is never reset.
     */
    private void setupCityDropdown() {
        commDropDown.setCallBack(new DropDownComm.Callback() {
            @Override
            public void onSelected() {
                // Set before the dialog is shown; onPickerDismiss sets it back to false for this
                // picker id.
                commDropDown.setOpenDialog(true);

                ArrayList<KeyList> cityDataList = new ArrayList<>();
                // Double-brace initialisation creates an anonymous ArrayList subclass that adds
                // the five entries in its initialiser.
                ArrayList<String> citySubItems = new ArrayList<String>() {
                    {
                        add("台北市");
                        add("新北市");
                        add("基隆市");
                        add("宜蘭縣");
                        add("花蓮縣");
                    }
                };
                KeyList keyList = new KeyList(null, citySubItems);

                ArrayList<String> colorSubItems = new ArrayList<String>() {
                    {
                        add("紅色");
                        add("藍色");
                        add("黃色");
                        add("紫色");
                        add("綠色");
                    }
                };
                KeyList colorKeyList = new KeyList(null, colorSubItems);

                cityDataList.add(keyList);
                cityDataList.add(colorKeyList);

                // The 2 passed to setData equals the number of KeyList entries built above (cities
                // and colors). On the first open cityIndexes is still null because no result has
                // come back yet.
                new PickerDialogBuilder("picker_id_city")
                        .setData(cityDataList, 2, false)
                        .setIndexes(cityIndexes)
                        .showInActivity(TestAnimateActivity.this);
            }
        });
    }


    /**
     * Same pattern as the city picker but with one list under picker_id_car; the result is written
     * to carIndexes and shown as carDropDown's selected text.
     */
    private void setupCarDropdown() {
        carDropDown.setHint("請選擇車種");
        carDropDown.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carDropDown.setOpenDialog(true);

                ArrayList<KeyList> carDataList = new ArrayList<>();
                ArrayList<String> carSubItems = new ArrayList<String>() {
                    {
                        add("轎車");
                        add("機車");
                        add("腳踏車");
                        add("滑板車");
                    }
                };
                KeyList keyList = new KeyList(null, carSubItems);
                carDataList.add(keyList);

                // The 1 matches the single KeyList in carDataList.
                new PickerDialogBuilder("picker_id_car")
                        .setData(carDataList, 1, false)
                        .setIndexes(carIndexes)
                        .showInActivity(TestAnimateActivity.this);
            }
        });
    }

    /**
     * Labels carTypeInput and gives its dropdown a picker that reuses the car list under a
     * separate id, picker_id_car_2. The separate id keeps its result and dismissal going to
     * carTypeDropdown and carTypeIndexes, not to the standalone car dropdown. It also sets title,
     * hint and sample text on the two InputEdit fields.
     */
    private void setupCarInputs() {
        carTypeInput.getTitle().setText("選擇車種");
        carTypeDropdown.setHint("請選擇");
        carTypeDropdown.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                carTypeDropdown.setOpenDialog(true);
                ArrayList<KeyList> carDataList = new ArrayList<>();
                ArrayList<String> carSubItems = new ArrayList<String>() {
                    {
                        add("轎車");
                        add("機車");
                        add("腳踏車");
                        add("滑板車");
                    }
                };
                KeyList keyList = new KeyList(null, carSubItems);
                carDataList.add(keyList);

                new PickerDialogBuilder("picker_id_car_2")
                        .setData(carDataList, 1, false)
                        .setIndexes(carTypeIndexes)
                        .showInActivity(TestAnimateActivity.this);
            }
        });

        inputEditLicense1.setTitle("公司統一編號");
        inputEditLicense1.setHint("請輸入公司統一編號");
        inputEditLicense1.setSample("範例：12345678");
        inputEditLicense2.setTitle("車牌號碼");
        inputEditLicense2.setHint("請輸入車牌號碼");
        inputEditLicense2.setSample("範例：AB-1234，1234-AB 橫線不可省略");
    }

    /**
     * Labels inputLicensePlate, then wires five test buttons, each driving one state of that
     * field: show an error, clear it, fill text, disable editing and enable editing.
     */
    private void setupLicensePlateInput() {
        inputLicensePlate.setSample("範例：AB-1234, 1234-AB");
        inputLicensePlate.setTitle("車牌號碼");
        inputLicensePlate.setHint("請輸入車牌號碼");

        findViewById(R.id.btn_show_input_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputLicensePlate.setError("車牌錯誤!");
            }
        });
        findViewById(R.id.btn_clear_input_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputLicensePlate.resetErrorState();
            }
        });
        findViewById(R.id.btn_set_input_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputLicensePlate.setText("ABC-123");
            }
        });
        findViewById(R.id.btn_set_input_disable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputLicensePlate.setEditEnable(false);
            }
        });
        findViewById(R.id.btn_set_input_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputLicensePlate.setEditEnable(true);
            }
        });
    }

    /**
     * Labels the three header columns, then lets setupCounterGroup replace the container's rows
     * with one built row.
     */
    private void setupCounterContainer() {
        buttonCounterContainer.setName0("票種");
        buttonCounterContainer.setName1("票價");
        buttonCounterContainer.setName2("張數");

        setupCounterGroup();
    }

    /**
     * Builds one ButtonCounterGroup row inside a fresh LinearLayout and installs that layout as
     * the only child of the container's inner view group.
     */
    private void setupCounterGroup() {
        LinearLayout container = new LinearLayout(this);
        String priceFormat = getString(R.string.bus_ticket_price_format);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ButtonCounterGroup counterGroup = new ButtonCounterGroup(this);
        counterGroup.setTag("counter_group_0");
        // This local variable shadows the buttonCounter field, so the listener below adjusts the
        // counter inside this group, not the standalone counter set up in setupCounterButton.
        final ButtonCounter buttonCounter = counterGroup.getButtonCounter();
        // Range 1 to 4 starting at 1. Minus is disabled up front because the start value already
        // sits at the minimum.
        buttonCounter.setMax(4);
        buttonCounter.setMin(1);
        buttonCounter.setNum(1);
        buttonCounter.setEnableMinus(false);
        buttonCounter.setDelegate(new ButtonCounter.CounterListener() {
            @Override
            public boolean canChange(ButtonCounter button, int oldValue, int newValue) {
                // Accepts every requested change.
                return true;
            }

            @Override
            public void onNumChanged(int newValue) {
                // Re-enables both sides after a change; onReachMin and onReachMax then switch off
                // the side that hit its limit.
                buttonCounter.setEnablePlus(true);
                buttonCounter.setEnableMinus(true);
            }

            @Override
            public void onReachMin() {
                buttonCounter.setEnableMinus(false);
            }

            @Override
            public void onReachMax() {
                buttonCounter.setEnablePlus(false);
            }
        });

        counterGroup.getTvName0().setText("123");
        // The price format resource receives "456" as a string argument, so its placeholder must
        // accept a string.
        counterGroup.getTvName1().setText(String.format(Locale.CHINESE, priceFormat, String.valueOf(456)));
        counterGroup.getDivider().setVisibility(View.INVISIBLE);
        container.addView(counterGroup, lp);

        // Clearing first keeps the container at exactly one row even if this method runs again.
        buttonCounterContainer.getContainer().removeAllViews();
        ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonCounterContainer.getContainer().addView(container, lp2);
    }

    /**
     * Gives the standalone counter the same 1 to 4 range, start value and listener logic as the
     * counter inside the group row.
     */
    private void setupCounterButton() {
        buttonCounter.setMax(4);
        buttonCounter.setMin(1);
        buttonCounter.setNum(1);
        buttonCounter.setEnableMinus(false);
        buttonCounter.setDelegate(new ButtonCounter.CounterListener() {
            @Override
            public boolean canChange(ButtonCounter button, int oldValue, int newValue) {
                return true;
            }

            @Override
            public void onNumChanged(int newValue) {
                buttonCounter.setEnablePlus(true);
                buttonCounter.setEnableMinus(true);
            }

            @Override
            public void onReachMin() {
                buttonCounter.setEnableMinus(false);
            }

            @Override
            public void onReachMax() {
                buttonCounter.setEnablePlus(false);
            }
        });
    }

    /**
     * Leaves both check callbacks empty and wires eight test buttons in on/off pairs for notify
     * visibility, notify check, save check and save enabled state on buttonSaveComm.
     */
    private void bindNotifyAndSaveButtons() {
        buttonSaveComm.setCallBack(new ButtonSaveComm.SaveCheckListener() {
            @Override
            public void onNotifyChecked(boolean checked) {
            }

            @Override
            public void onSaveChecked(boolean checked) {
            }
        });

        findViewById(R.id.btn_notify_deadline_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveComm.setNotifyVisible(true);
            }
        });
        findViewById(R.id.btn_notify_deadline_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveComm.setNotifyVisible(false);
            }
        });
        findViewById(R.id.btn_notify_deadline_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveComm.setCheckNotify(true);
            }
        });
        findViewById(R.id.btn_notify_deadline_uncheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveComm.setCheckNotify(false);
            }
        });
        findViewById(R.id.btn_save_comm_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveComm.setCheckSave(true);
            }
        });
        findViewById(R.id.btn_save_comm_uncheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveComm.setCheckSave(false);
            }
        });
        findViewById(R.id.btn_save_comm_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveComm.setSaveEnabled(true);
            }
        });
        findViewById(R.id.btn_save_comm_disable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveComm.setSaveEnabled(false);
            }
        });
    }

    private void setupSegmentButton() {
        // Passes null as the middle of three labels while still making the center segment visible;
        // all three selection callbacks are empty.
        buttonSegment.setLabels("AA", null, "CC");
        buttonSegment.setCenterVisible(true, new ButtonSegment.SegmentListener() {
            @Override
            public void onLeftSelected() {

            }

            @Override
            public void onCenterSelected() {

            }

            @Override
            public void onRightSelected() {

            }
        });
    }

    /**
     * Configures two bottom bars. buttonBottom gets the single-button state and is passed true to
     * showButtons. buttonBottomLeftRight gets both left and right states and is passed false. All
     * listener bodies are empty.
     */
    private void setupBottomButtons() {
        buttonBottom.setSingleButtonState(true, "查詢");
        buttonBottom.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSingleClick() {

            }
        });

        buttonBottomLeftRight.setLeftButtonState(true, "取消選取");
        buttonBottomLeftRight.setRightButtonState(true, "產生繳費條碼");
        buttonBottomLeftRight.showButtons(false, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSingleClick() {

            }
        });
    }

    public void openPickerDialog(View view) {

    }

    @Override
    public void onPickerComplete(String pickerId, List<String> selectedItems, ArrayList<Integer> selectedIndexes) {
        DebugLog.log("DEBUG_OP_LOG", "onPickerComplete: names = " + selectedItems + " ,indexes = " + selectedIndexes + " ,pickerId = " + pickerId);

        if (pickerId != null) {
            switch (pickerId) {
                case "picker_id_car":
                    carIndexes = selectedIndexes;
                    carDropDown.setSelectedText(selectedItems.get(0));
                    break;
                case "picker_id_car_2":
                    carTypeIndexes = selectedIndexes;
                    carTypeDropdown.setSelectedText(selectedItems.get(0));
                    break;
                case "picker_id_city":
                    cityIndexes = selectedIndexes;
                    break;
            }
        }
    }

    @Override
    public void onPickerDismiss(String pickerId) {
        DebugLog.log("DEBUG_OP_LOG", "onPickerClose: pickerId = " + pickerId);

        if (pickerId != null) {
            switch (pickerId) {
                case "picker_id_car":
                    carDropDown.setOpenDialog(false);
                    break;
                case "picker_id_car_2":
                    carTypeDropdown.setOpenDialog(false);
                    break;
                case "picker_id_city":
                    commDropDown.setOpenDialog(false);
                    break;
            }
        }
    }

    public void testLoadingPage(View view) {
        showLoading(true, null, true);
    }
}
