/*
 * Wraps an inflated EditText in a FrameLayout and configures it from XML attributes: text size,
 * colour, hint, hint colour and input type. The layout is inflated before attributes are read,
 * since every attribute is applied straight to the inner EditText; the one-argument constructor
 * skips attributes and keeps the layout's own settings. Key events go to an optional callback, and
 * text is read and written as plain strings.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.com.dalberel.R;

public class InPutEditText extends FrameLayout {

    private View rootView;
    private EditText editText;
    private int textColor;
    private int textHintColor;
    private String hint;
    private float TextSize;
    private int inputType = 1;
    private setOnKey onKey;


    public interface setOnKey {
        void onKeyListener();
    }
    private Boolean isPassword;

    public InPutEditText(Context context) {
        super(context);
        initView(context);
    }

    public InPutEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initArrayAttrs(context, attrs, 0);
    }

    public InPutEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initArrayAttrs(context, attrs, defStyleAttr);
    }

    private void initArrayAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by their index names, the positions of the attributes in
        // R.styleable.InPutEditText.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InPutEditText);

        // The default is 14sp converted to pixels for this display, e.g. 28px at a scaled density
        // of 2.0; it is then applied with COMPLEX_UNIT_PX so it is not scaled a second time.
        TextSize = typedArray.getDimension(R.styleable.InPutEditText_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);

        // Falls back to opaque black when the attribute is absent.
        textColor = typedArray.getColor(R.styleable.InPutEditText_textcolor, 0xff000000);
        editText.setTextColor(textColor);

        hint = typedArray.getString(R.styleable.InPutEditText_hint);
        editText.setHint(hint);

        textHintColor = typedArray.getColor(R.styleable.InPutEditText_textColorHint, getResources().getColor(R.color.hint_color));
        editText.setHintTextColor(textHintColor);
        isPassword = typedArray.getBoolean(R.styleable.InPutEditText_isPassword, false);

        // 3 为电话号码输入，129 为密码输入
        inputType = typedArray.getInt(R.styleable.InPutEditText_inputtype, 1);
        // Attribute value 1, also the default, maps to phone input; 2 becomes password text only
        // when isPassword is true, otherwise the raw 2 is passed on, which InputType reads as
        // TYPE_CLASS_NUMBER; any other value is used unchanged as an InputType value.
        if (inputType == 1) {
            inputType = InputType.TYPE_CLASS_PHONE;
        } else if (inputType == 2) {
            if (isPassword) {
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        }
        editText.setInputType(inputType);

        typedArray.recycle();

    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.inputedittext, this);
        editText = (EditText) rootView.findViewById(R.id.edittext);

        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Fires for every key event the EditText sees, both down and up; returning false
                // lets the EditText still handle the key.
                if(onKey != null){
                    onKey.onKeyListener();
                }
                return false;
            }
        });


    }

    public String getTextString(){
        return editText.getText().toString();
    }

    public void setTextString(String string){
        editText.setText(string);
    }

    /**
     * Takes the setOnKey callback, not a View.OnKeyListener, so it overloads rather than replaces
     * the inherited method, and the listener installed in initView stays in place.
     */
    public void setOnKeyListener(setOnKey onKey){
        this.onKey = onKey;
    }


}
