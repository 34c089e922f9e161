/*
 * EditText that keeps inserted objects, tracked as RObject entries, together as single units. Each
 * object's text is drawn as a blue bitmap through an image span. The cursor is pushed past an
 * object when it lands inside one. After each edit, entries whose text no longer occurs are
 * dropped. setObject inserts an object at the cursor and rebuilds every span; getObjects returns
 * the live list.
 */
package mw.com.milkyway.widget.shequ;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.shequ.RObject;
import mw.com.milkyway.utils.UnitUtils;

/**
 * 可以添加特殊对象的EditText，对象在EditText中至少看起来是一个整体，删除光标选择时不能分割有特殊着色的部分
 * REditText<p>
 */
public class REditText2 extends AppCompatEditText
{
	private static final int FOREGROUND_COLOR = Color.parseColor("#B0E2FF");

	/**
	 * Color of object text in the bitmaps built by getNameBitmap.
	 */
	private static final int TEXT_COLOR = Color.parseColor("#FF048BFD");

	private static final int BACKGROUND_COLOR2 = Color.parseColor("#3b3b3b");

	private static final int FOREGROUND_COLOR2 = Color.parseColor("#ffffff");

	/**
	 * Objects in the text, matched against it by their full object text; setObject adds entries
	 * and afterTextChanged prunes them.
	 */
	private List<RObject> mRObjectsList = new ArrayList<>();

	private Context mContext;

	public REditText2(
			Context context)
	{
		this(context, null);
	}

	public REditText2(
			Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.REditText);

		a.recycle();

		initView();
	}

	@Override
	protected void onSelectionChanged(
			int selStart, int selEnd)
	{
		super.onSelectionChanged(selStart, selEnd);
		if (mRObjectsList != null && mRObjectsList.size() != 0)
		{
			for (int i = 0; i < mRObjectsList.size(); i++)
			{
				RObject object = mRObjectsList.get(i);
				String objectText = object.getObjectText();
				int startPosition = this.getText().toString().indexOf(objectText);
				int endPosition = startPosition + objectText.length();
				if (startPosition == -1)
				{
					continue;
				}
				if (selStart > startPosition && selStart <= endPosition)
				{
					setSelection(endPosition);
				}
			}
		}

	}

	/**
	 * Prunes the object list after every text change, including the ones setObject makes itself.
	 */
	private void initView()
	{
		addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(
					CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(
					CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				refreshEditTextUI(s.toString());
			}
		});
	}

	/**
	 * Empty text clears all objects; otherwise an object whose text no longer occurs is removed.
	 */
	private void refreshEditTextUI(String text)
	{
		if (mRObjectsList.size() == 0)
		{
			return;
		}
		else
		{
			if (TextUtils.isEmpty(text))
			{
				mRObjectsList.clear();
				return;
			}
			else
			{
				for (int i = 0; i < mRObjectsList.size(); i++)
				{
					RObject item = mRObjectsList.get(i);
					String str = item.getObjectText();
					if (text.indexOf(str) == -1)
					{
						mRObjectsList.remove(i);
					}
				}

			}
		}
	}

	/**
	 * Builds the object's text: the rule prefix plus the trimmed text for type 1, the trimmed text
	 * alone otherwise. It then records the object and inserts the text plus a trailing space at
	 * the cursor. If the rule or the trimmed text is empty it returns without recording anything.
	 */
	public void setObject(RObject object)
	{
		if (object != null)
		{
			String frontStr = object.getObjectRule();
			String behindStr = object.getObjectText().trim();
			if (TextUtils.isEmpty(behindStr) || TextUtils.isEmpty(frontStr))
			{
				return;
			}
			String str = behindStr;
			if (object.getType() == 1)
			{
				str = frontStr + behindStr;
			}
			object.setObjectText(str);
			mRObjectsList.add(object);

			// getSelectionStart() gives -1 when the field has no selection; then nothing is
			// inserted, though the object is already recorded.
			int selection = getSelectionStart();
			Editable e = getText();
			// 添加到当前EditText中
			if (selection >= 0)
			{
				e.insert(selection, str);
				// After the first insert the cursor sits past str, so the space lands right after
				// the object.
				e.insert(getSelectionStart(), " ");

				setSelection(getSelectionStart());
			}
			// The char before the original cursor is still the one in front of the inserted
			// object. If it is an @ or ＠, it is removed.
			if (selection >= 1)
			{
				// 判断如果是@就删除
				String tag = getText().toString().substring(selection - 1, selection);
				if (tag.equalsIgnoreCase("@") || tag.equalsIgnoreCase("＠"))
				{
					getText().replace(selection - 1, selection, "");
				}
			}
			// 用图片替换对象文字
			setAtImageSpan(str);
		}
	}

	public List<RObject> getObjects()
	{
		return mRObjectsList;
	}

	/**
	 * Rebuilds the whole text as a new SpannableString with image spans over each object's
	 * occurrences. setTextKeepState sets it while keeping the cursor.
	 */
	private void setAtImageSpan(String content)
	{
		// 需要处理的字符串
		String str = String.valueOf(getText());

		// A trailing @ or ＠ is dropped from the rebuilt text.
		if (str.endsWith("@") || str.endsWith("＠"))
		{
			str = str.substring(0, str.length() - 1);
		}

		SpannableString ss = new SpannableString(str);
		// 判断 str中是否有key值
		for (RObject key : mRObjectsList)
		{
			if (key != null)
			{
				// One bitmap per object, shared by all its spans; each getDrawable call wraps it
				// in a new drawable sized to the bitmap.
				Bitmap bmp = getNameBitmap(key.getObjectText());
				int start = 0;
				start = str.indexOf(key.getObjectText(), start);
				// Each search starts one past the last hit, so this loop spans every occurrence
				// after the first, bottom-aligned. The block below gives the first occurrence a
				// baseline-aligned span. Example: hits at 0 and 10 mean the loop spans 10 and the
				// block spans 0.
				while (start != -1)
				{
					start = str.indexOf(key.getObjectText(), start + 1);
					if (start != -1)
					{
						ss.setSpan(new DynamicDrawableSpan(
								DynamicDrawableSpan.ALIGN_BOTTOM)
						{
							@Override
							public Drawable getDrawable()
							{
								BitmapDrawable drawable = new BitmapDrawable(
										getResources(), bmp);

								drawable.setBounds(
										0, 0, bmp.getWidth(), bmp.getHeight());

								return drawable;
							}
						}, start, start + key.getObjectText().length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}

				if (str.indexOf(key.getObjectText()) >= 0)
				{
					if (str.indexOf(key.getObjectText()) + key.getObjectText().length()
							<= str.length())
					{
						ss.setSpan(new DynamicDrawableSpan(
								DynamicDrawableSpan.ALIGN_BASELINE)
						{
							@Override
							public Drawable getDrawable()
							{
								BitmapDrawable drawable = new BitmapDrawable(
										getResources(), bmp);

								drawable.setBounds(
										0, 0, bmp.getWidth(), bmp.getHeight());

								return drawable;
							}
						}, str.indexOf(key.getObjectText()),
								str.indexOf(key.getObjectText())
										+ key.getObjectText().length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

		}
		setTextKeepState(ss);
	}

	/**
	 * Draws the text in TEXT_COLOR at 15sp on a transparent bitmap as wide as the measured
	 * text and 19dp + 2 px high. At density 2 that is 38 + 2 = 40 px, with the baseline at y = 37.
	 * The rect's width is not used.
	 */
	private Bitmap getNameBitmap(String key)
	{

		int textSize = 15;
		int imgHeight = 19;

		String s = "" + key;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(TEXT_COLOR);

		// 根据参数得到像素
		paint.setTextSize(UnitUtils.getInstance().sp2px(mContext, textSize));

		Rect rect = new Rect(0, 0, s.length(), UnitUtils.getInstance().dip2px(mContext, imgHeight));

		int textHeight = rect.height();
		// Advance width in pixels at the 15sp paint size; the bitmap takes this width as is.
		int textWidth = (int) paint.measureText(s);

		// 创建相应高，宽的位图
		Bitmap bmp = Bitmap.createBitmap(textWidth, textHeight + 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);


		canvas.drawText(s, rect.left, rect.height() - 1, paint);

		return bmp;
	}
}
