/*
 * Dialog that asks for a company name. An empty entry gets a toast; a non-empty one is passed to
 * the DialogUpdateListener, and the dialog closes.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.niudaojia.R;
import com.app.niudaojia.widgt.MaterialRippleLayout;

public class ComNameDialog extends BaseDialog {
    private MaterialRippleLayout mrlCancel;
    private MaterialRippleLayout mrlSubmit;
    private DialogUpdateListener listener;
    private EditText edtName;

    public ComNameDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comname);

        // Must follow setContentView, since every findViewById here needs the inflated layout.
        initView();
    }

    private void initView() {
        addClickCancel();

        edtName = (EditText) findViewById(R.id.edt_dialog_name);

        mrlCancel = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_cancel);
        mrlSubmit = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_confirm);
        mrlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mrlSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交公司名称
                if (TextUtils.isEmpty(edtName.getText().toString())) {
                    Toast.makeText(getContext(), "请输入公司名称", Toast.LENGTH_LONG).show();
                } else {
                    if (listener != null) {
                        listener.update(edtName.getText().toString());
                        dismiss();
                    }
                }
            }
        });
    }

    public void setListener(DialogUpdateListener listener) {
        this.listener = listener;
    }

}
