/*
 * Shows and hides a single loading popup over the current form, built from options set through
 * configure. configure first restores every default and then reads a six-slot argument array, so
 * it should run before show. show builds the popup on the main thread, replaces any popup already
 * open, and registers with the current form so that form events can resize or reposition it.
 * dismiss2, hide, dismissCurrent and the dismiss listener all clear the same shared state: the
 * popup reference and the static showing flag.
 */
package app.bridge;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Implementing IndexListener lets the current form call back into this object while the popup is
 * up.
 */
public class BlockUi implements IndexListener {
		private PopupBox indicator;
		private String message = "Please wait...";
		private boolean blockInput = true;
		/**
		 * Any value other than FULLSCREEN gives a popup that is not full width and has a blur of
		 * 100.
		 */
		private String mode = FULLSCREEN;
		private SkinStyle theme = null;
		private boolean showProgressBar = true;
		private LuaTable options = null;
		/**
		 * A value of -1 means no transparency override was given.
		 */
		private int transparency = -1;
		public AppContext form;
		private static BlockUi instance = null;
		private static boolean showing = false;
	private LuaTable styleTable = null;
	public final static String FULLSCREEN = "fullscreen";
	public final static String CENTER = "center";
	public final static String TRANSPARENCY_KEY = "transparencybehindloadingscreen";
	public final static String PROGRESS_COLOR_KEY = "progressIndicatorColor";
	private static final String TAG = "LuaBlockUI";
	private int progressColor = 0;
	private boolean useCustomColor = false;

	/**
	 * The object is created lazily, and later calls return the same one, so configured settings
	 * last until the next configure.
	 */
	public static BlockUi getInstance() {
		if (instance == null) {
			instance = new BlockUi();
		}
		return instance;
	}

	private BlockUi() {
	}

	/**
	 * Returns the content container only while the popup is showing, and null otherwise.
	 */
	public View getView() {
		if (isShowing()) {
			return indicator.getContentContainer();
		}
		return null;
	}

	/**
	 * Does nothing when there is no activity or no current form.
	 */
	public void show() {
		KonyMain.runOnMainThread( new Runnable() {
			public void run() {
				KonyMain lua = KonyMain.getActContext();
				if (lua != null) {
					if (lua.getCurrentForm() != null) {
						lua.hideProgressIndicator();
						if (isActive()) {
							dismiss2();
						}
						indicator = new PopupBox(lua);
						indicator.setCancelableOutside(true);
						indicator.setTouchableFlag(true);

						if(!blockInput) {
							indicator.setKeepFocus(true);
						}

						indicator.addContentView(buildLayout());
						indicator.setAnchorView(null);

						form = AppContext.getCurrent();

						if (form != null) {
							form.addIndexListener(BlockUi.this);
						}

						if (mode.equals(FULLSCREEN)) {
							indicator.setFullWidth(true);
						} else {
							indicator.setFullWidth(false);
							indicator.setBlur(100);
						}
						// A transparency from the options replaces the blur of 100 set for
						// centered mode, so transparency 40 in that mode ends with a blur of 40.
						if (transparency != -1) {
							indicator.setBlur(transparency);
						}
						if (theme != null) {
							indicator.setStyle(theme);
						}
						indicator.setPlacement(5);
						
						// The style table is only present when the options table carried one.
						if(styleTable != null){
							Object o = LuaNil.nil;
							if((o =   styleTable.getTable(LuaWidget.Е04150415041504150415Е)) != LuaNil.nil){
								String id = o.toString();
								indicator.setContentDescription(id);
							}
						}
						int resourceValue = KonyMain.getKonyResourceID("LOADING_SCREEN");
						indicator.getContentContainer().setId(resourceValue);
						indicator.show(); // the loading screen's popup over the form (nothing else shows it)
						indicator.refreshSize();
						// The flag is set only after the popup is shown, and the dismiss listener
						// is attached last.
						showing = true;
						
						indicator.setDismissListener(listener);
					}
				}
			}
		});
	}
	
	/**
	 * The progress bar and the message share one set of layout params and stack vertically,
	 * centered.
	 */
	private LinearLayout buildLayout() {
		LinearLayout fl;
		KonyMain lua = KonyMain.getActContext();
		fl = new LinearLayout(lua);
		fl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		fl.setOrientation(LinearLayout.VERTICAL);
		fl.setGravity(Gravity.CENTER); // Specifies how an object should position
										// its content.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams.setMargins(1, 8, 0, 0); // left,top,right,bottom
		if (showProgressBar) {
			ProgressBar pb = new ProgressBar(lua);
			pb.setLayoutParams(lparams);

			// The MULTIPLY tint uses progressColor, which is only meaningful when configure
			// matched a colour.
			if(useCustomColor)
				pb.getIndeterminateDrawable().setColorFilter(progressColor, android.graphics.PorterDuff.Mode.MULTIPLY);
			else
				pb.getIndeterminateDrawable().clearColorFilter();

			fl.addView(pb);
		}
		// An empty message leaves out the text view entirely.
		if (!message.equals("")) {
			TextView tv = new TextView(lua);
			tv.setText(message);
			// Without a theme the text is black; with a theme, its text colour is set and then
			// applyTo can restyle the view further.
			if (theme == null) {
				tv.setTextColor(Color.BLACK);
			} else {
				tv.setTextColor(theme.getTextColor());
			}
			tv.setLayoutParams(lparams);
			if (theme != null)
				theme.applyTo(tv);
			fl.addView(tv);
		}
		return fl;
	}

	/**
	 * Posted to the main thread, and a no-op when no popup exists.
	 */
	public void dismiss2() {
		KonyMain.runOnMainThread(new Runnable() {
			public void run() {
				if (indicator != null) {
					indicator.dismiss();
					indicator = null;
					BlockUi.showing = false;
				}
			}

		});
	}

	// WidgetLibrary's name for dismiss2.
	public void hide() {
		dismiss2();
	}

	/**
	 * Does nothing if the singleton was never created.
	 */
	public static void dismissCurrent() {
		if (instance != null) {
			instance.dismiss2();
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * progressColor is left unchanged, but it is only read when useCustomColor is true.
	 */
	private void reset() {
		theme = null;
		message = "Please wait...";
		mode = FULLSCREEN;
		blockInput = true;
		showProgressBar = true;
		transparency = -1;
		styleTable = null;
		useCustomColor = false;
	}

	/**
	 * Slots in order are theme, message, mode, blockInput, showProgressBar and an options table. A
	 * null array or a length other than six keeps every default, and null or nil slots are
	 * skipped.
	 */
	public void configure(Object[] args) {
		reset();
		if (args != null) {
			if (args.length != 6)
				return;
			if (args[0] != null && args[0] != LuaNil.nil) {
				theme = ThemeManager.resolveThemeProperties(args[0]);
			}
			if (args[1] != null && args[1] != LuaNil.nil) {
				message = (String) args[1];
			}
			if (args[2] != null && args[2] != LuaNil.nil) {
				mode = (String) args[2];
			}
			if (args[3] != null && args[3] != LuaNil.nil) {
				// A slot that is not a Boolean throws ClassCastException.
				blockInput = (boolean) (Boolean) args[3];
			}
			if (args[4] != null && args[4] != LuaNil.nil) {
				showProgressBar = (boolean) (Boolean) args[4];
			}
			if (args[5] != null && args[5] != LuaNil.nil) {
				options = (LuaTable) args[5];
				Object lNil = LuaNil.nil;
				Object o = lNil;
				if ((o = options.getTable(TRANSPARENCY_KEY)) != lNil) {
					// Lua numbers arrive as Double and are truncated, so 40.7 becomes 40.
					transparency = ((Double) o).intValue();
				}
				if((o = options.getTable(LuaWidget.ЕЕ0415041504150415Е)) != lNil){
					styleTable = (LuaTable)o;
				}
				if ((o = options.getTable(PROGRESS_COLOR_KEY)) != lNil) {
					// Gray and White match without regard to case. Anything else must be exactly
					// eight hex digits: "FF00FF00" matches and is converted, while "00FF00" fails
					// and leaves the default tint.
					if (o.toString().equalsIgnoreCase("Gray")) {
						useCustomColor = true;
						progressColor = 0xFF888888;
					} else if (o.toString().equalsIgnoreCase("White")) {
						useCustomColor = true;
						progressColor = 0xFFFFFFFF;
					} else {
						Pattern MY_PATTERN = null;
						Matcher m = null;
						try {
							MY_PATTERN = Pattern
									.compile("^([A-Fa-f0-9]{8})$");
							m = MY_PATTERN.matcher(o.toString());
							useCustomColor = m.matches();
							if (useCustomColor) {
								progressColor = BlendModeMapper.toColor(o);
							}
						} catch (PatternSyntaxException ex) {
							KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, TAG,
									Log.getStackTraceString(ex));
						}						
					}
				}
			}
		}
	}
	
	/* Unregisters from the form and drops the popup once it is dismissed. */
	public PopupBox.OnDismissListener listener = new PopupBox.OnDismissListener() {
		
		// Unregisters from the form and resets the state, so the next show starts from nothing.
		@Override
		public void onDismiss() {
			if (form != null) {
				form.removeIndexListener(BlockUi.this);
				form = null;
			}
			indicator = null;
			BlockUi.showing = false;
		}
	};

	/**
	 * Requires both an existing singleton and the flag.
	 */
	public static boolean isShowing() {
		if (instance != null && showing) {
			return true;
		}
		return false;
	}

	public static boolean isActive() {
		return showing;
	}
	
	/**
	 * Resizes only while a popup exists and is marked showing.
	 */
	@Override
	public void onItemSelected(int position) {
		if (showing && indicator != null) {
			indicator.refreshSize();
		}
	}
	
	/**
	 * Repositions only when the popup reports that it is on screen.
	 */
	public void onVisibilityChanged(int visible) {
		if (indicator != null && indicator.isShowing()) {
			indicator.updatePosition();
		}
	}
}
