/*
 * A modal dialog built on the pro_dialog theme that shows the submitorder layout over a
 * successdialog window background; with setCancelable(false), neither the back key nor an outside
 * touch closes it.
 */
package com.branovo.housing.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.branovo.housing.R;

public class MyDialog extends Dialog {
    public MyDialog(Context context) {
        super(context, R.style.pro_dialog);
        View view = View.inflate(context, R.layout.submitorder, null);  
        getWindow().setBackgroundDrawableResource(R.drawable.successdialog);  
       
        setContentView(view);  
        setCancelable(false);  
    
    }
}
