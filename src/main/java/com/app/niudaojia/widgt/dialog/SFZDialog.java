/*
 * Shows a one-field dialog whose confirm button checks the entered text and hands it to a
 * DialogUpdateListener. onCreate inflates the layout and then initView binds the views, so the
 * buttons respond only once the dialog has been created. The click handler reads the listener at
 * click time, so setListener works before or after show.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.niudaojia.R;
import com.app.niudaojia.utils.MatchUtils;
import com.app.niudaojia.widgt.MaterialRippleLayout;

public class SFZDialog extends BaseDialog{

    private EditText edtSfzNo;
    private MaterialRippleLayout mrlCancel;
    private MaterialRippleLayout mrlSubmit;
    /**
     * Receiver of the accepted text; stays null until setListener is called.
     */
    private DialogUpdateListener listener;
    public SFZDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sfz);
        initView();
    }

    private void initView(){
        edtSfzNo=(EditText)findViewById(R.id.edt_dialog_sfzno);
        mrlCancel=(MaterialRippleLayout)findViewById(R.id.mrl_dialog_cancel);
        mrlSubmit=(MaterialRippleLayout)findViewById(R.id.mrl_dialog_confirm);
        mrlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mrlSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text shows one toast, text rejected by
                // MatchUtils.matchSFZ shows another, and only text passing both reaches the
                // listener.
                if(TextUtils.isEmpty(edtSfzNo.getText().toString())){
                    Toast.makeText(getContext(),"请输入身份证号",Toast.LENGTH_LONG).show();
                } else if(!MatchUtils.matchSFZ(edtSfzNo.getText().toString())){
                    Toast.makeText(getContext(),"格式不正确",Toast.LENGTH_LONG).show();
                }  else if(listener!=null){
                    listener.update(edtSfzNo.getText().toString());
                    dismiss();
                }

            }
        });
    }

    public void setListener(DialogUpdateListener listener){
        this.listener=listener;
    }
}
