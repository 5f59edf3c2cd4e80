/*
 * Shows a read-only instruction page whose content is chosen by the "type" argument and by an
 * optional DiagSystemStatusResponse passed under "dataCollectIsAllowResponse".
 * onCreateFragmentView binds every view, swaps in the function-operation texts for type 1, and
 * lists system entries from the response. onActivityCreated then wires the OK button, so it relies
 * on the views bound first. Pressing OK hands the type back to the calling activity as its result
 * and finishes that activity.
 */
package app.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model3.DiagSystemStatusResponse;
import app.model3.FunctionSystemInfo;

import java.util.List;

public class DataCollectInstructionFragment extends BaseFragment {

    public Button okButton = null;
    public TextView tipText = null;
    public TextView operationText = null;
    public TextView functionTitle = null;
    public TextView functionInfo = null;
    public TextView hasCollectTitle = null;
    public TextView hasCollectInfo = null;
    public TextView notCollectTitle = null;
    public TextView notCollectInfo = null;
    /**
     * Stays 0 when there are no arguments, and Bundle.getInt also returns 0 when "type" is absent.
     * The OK button sends this value back.
     */
    public int instructionType = 0;
    public DiagSystemStatusResponse collectResponse = null;


    /**
     * 初始化View
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_data_collect_instruction_fragment, container, false);
        okButton = rootView.findViewById(R.id.btn_instruction_ok);
        tipText = rootView.findViewById(R.id.tv_instruction_tip);
        operationText = rootView.findViewById(R.id.tv_instruction_operation);
        functionTitle = rootView.findViewById(R.id.tv_function_instruction_title);
        functionInfo = rootView.findViewById(R.id.tv_function_instruction);
        hasCollectTitle = rootView.findViewById(R.id.tv_has_collect_title);
        hasCollectInfo = rootView.findViewById(R.id.tv_has_collect_info);
        notCollectTitle = rootView.findViewById(R.id.tv_not_collect_title);
        notCollectInfo = rootView.findViewById(R.id.tv_not_collect_info);

        // 设置textView的行间距
        tipText.setLineSpacing(15, 1);
        operationText.setLineSpacing(15, 1);

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Only value 1 swaps the tip and operation texts. Any other nonzero value keeps the
            // default texts but still takes the fun_data branch below.
            instructionType = arguments.getInt("type");
            if (instructionType == 1) {
                tipText.setText(R.string.function_operation_instructions_tip);
                operationText.setText(R.string.function_operation_instructions);
                functionTitle.setVisibility(View.VISIBLE);
                functionInfo.setVisibility(View.VISIBLE);
                functionInfo.setLineSpacing(15, 1);
            }
            if(arguments.containsKey("dataCollectIsAllowResponse")){
                collectResponse = (DiagSystemStatusResponse) arguments.getSerializable("dataCollectIsAllowResponse");
                // A missing response, or one without data, shows neither list, because the list
                // views are only made visible further down.
                if(collectResponse != null && collectResponse.getData() != null){
                    // Type 0 lists read and unread system names. Every other type lists function
                    // entries instead.
                    if(instructionType == 0){
                        List<String> hasCollect = collectResponse.getData().getReadSystemList();
                        List<String> notCollect = collectResponse.getData().getUnReadSystemList();
                        if (hasCollect != null && hasCollect.size() > 0){
                            hasCollectTitle.setVisibility(View.VISIBLE);
                            hasCollectInfo.setVisibility(View.VISIBLE);
                            hasCollectInfo.setLineSpacing(15, 1);
                            // Each name ends with a newline, so ["ABS", "ECU"] becomes
                            // "ABS\nECU\n", trailing newline included.
                            StringBuilder hasBuffer = new StringBuilder();
                            for(String system: hasCollect){
                                hasBuffer.append(system + "\n");
                            }
                            hasCollectInfo.setText(hasBuffer.toString());
                        }
                        // A null or empty list keeps its title and text hidden, so a side with no
                        // systems shows nothing.
                        if(notCollect != null && notCollect.size() > 0){
                            notCollectTitle.setVisibility(View.VISIBLE);
                            notCollectInfo.setVisibility(View.VISIBLE);
                            notCollectInfo.setLineSpacing(15, 1);
                            StringBuilder notBuffer = new StringBuilder();
                            for(String system: notCollect){
                                notBuffer.append(system + "\n");
                            }
                            notCollectInfo.setText(notBuffer.toString());
                        }
                    } else {
                        List<FunctionSystemInfo> fun_data = collectResponse.getData().getFun_data();
                        // Only the collected section is used here, and the not-collected views
                        // stay hidden.
                        if (fun_data != null && fun_data.size() > 0) {
                            hasCollectTitle.setVisibility(View.VISIBLE);
                            hasCollectInfo.setVisibility(View.VISIBLE);
                            hasCollectInfo.setLineSpacing(15, 1);
                            StringBuilder hasBuffer = new StringBuilder();
                            for (FunctionSystemInfo system : fun_data) {
                                // Each entry renders as name, colon, two spaces, then function
                                // type. For example, ABS with type X gives "ABS:  X".
                                hasBuffer.append(system.getSys_name_index() + ":  " +
                                        system.getFunction_type() + "\n");
                            }
                            hasCollectInfo.setText(hasBuffer.toString());
                        }
                    }
                }
            }
        }
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent();
                // The result Intent carries the same type that chose this page's content.
                intent.putExtra("type", instructionType);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                // The click is reported to analytics after the activity has been told to finish.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


}
