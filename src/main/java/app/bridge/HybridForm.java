/*
 * Shows forms inside one of two process-wide webviews: a primary one that loads a bundled local
 * page, and a secondary one that loads a URL returned by the script function "getDynamicURL". Each
 * instance picks a webview by its mode. The webviews, their native forms and their loaded flags
 * are static, so every form of one mode shares one webview and one native form. Load callbacks set
 * spaLoaded or tcLoaded, and only then are queued form requests shown and waiting callers
 * released. The static entry points callSpaFunction and executeFunction build the webview on
 * demand before running script functions in it.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.KonyWeb$u3b3u3d4u3b3u3b3u3b3u3b3u3d4;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Form controller whose content lives in a shared webview chosen by mode rather than in its own
 * widgets.
 */
public class HybridForm extends FormController {

	private static final String CONFIG_NAME = "config";
	/**
	 * Id of the form to show inside the webview, taken from FORM_ID_KEY or from params[0]; it is
	 * sent as the "formid" POST value and passed to showSpaForm/showTcForm.
	 */
	private String formId = null;
	/**
	 * Native form shared by all primary-mode controllers; while it is null, the next configureForm
	 * builds one and stores it here.
	 */
	private static KonyForm primaryForm = null;
	private static KonyForm secondaryForm = null;
	private static BrowserDefaults primaryWidget = null;
	private static BrowserDefaults secondaryWidget = null;
	/**
	 * Volatile because callSpaFunction reads it in a wait loop on one thread while a load callback
	 * sets it on another.
	 */
	private static volatile boolean spaLoaded = false;
	/**
	 * Chooses how showTcForm and executeFunction reach the secondary page: reload with POST params
	 * while false, evaluate JavaScript once true.
	 */
	private static boolean tcLoaded = false;
	/**
	 * readConfig fills this from the Double under MODE_KEY, so 2.0 becomes MODE_SECONDARY; the
	 * public constructor takes it directly.
	 */
	private int mode = MODE_PRIMARY;
	/**
	 * Last URL returned by getDynamicURL; TcBackKeyFunction builds its entry URL from it.
	 */
	private static String dynamicUrl = null;

	/**
	 * When true, the next onDeactivate skips showing the form in the webview; onDeactivate clears
	 * it again at its end.
	 */
	private boolean backKeyConsumed = false;

	public static final byte MODE_PRIMARY = 1; // 0x1
	public static final byte MODE_SECONDARY = 2; // 0x2
	private static final String defaultUrl = "file:///android_asset/web/index.html";
	/**
	 * Form id asked for before the primary page finished loading; the instance callback shows it
	 * once the load completes.
	 */
	private static String pendingFormId = null;

	/**
	 * Set true by cleanup and false by onDeactivate for the matching mode.
	 */
	public static boolean primaryNeedsReload = true;
	public static boolean secondaryNeedsReload = true;

	/**
	 * Load listener that LoadFormFunction and configureForm attach to this mode's widget; on
	 * completion it detaches itself, then either marks the secondary page loaded or marks the
	 * primary page loaded, shows the pending form and wakes callers blocked in callSpaFunction.
	 */
	private KonyWeb$u3b3u3d4u3b3u3b3u3b3u3b3u3d4 callback = new KonyWeb$u3b3u3d4u3b3u3b3u3b3u3b3u3d4() {

		public void у04430443у04430443уу(boolean paramAnonymousBoolean,
				String paramAnonymousString1, String paramAnonymousString2,
				LuaTable paramAnonymousLuaTable) {
			// Only a true first argument counts as a finished load; otherwise nothing changes and
			// the listener stays attached.
			if (paramAnonymousBoolean) {
				// The page has loaded; the callback is no longer needed
				HybridForm.widgetOf(HybridForm.this).setCallback(null);
				if (HybridForm.modeOf(HybridForm.this) == MODE_SECONDARY) {
					HybridForm.setTcLoaded(true);
				} else {
					// SPA is loaded now, show the pending form that was
					// requested
					HybridForm.setSpaLoaded(true);
					// spaLoaded is already true here, so showSpaForm evaluates JavaScript instead
					// of storing the id again; a null pending id is simply stored back.
					HybridForm.showSpaForm(HybridForm.getPendingFormId());
					// notifyAll needs the monitor of the same object callSpaFunction waits on,
					// which is the primary widget.
					synchronized (HybridForm.getPrimaryWidget()) {
						HybridForm.getPrimaryWidget().notifyAll();
					}
				}
			}
		}
	};

	/**
	 * Script-callable function stored under LOAD_FORM_KEY; it hands the form either the existing
	 * shared widget for its mode or a newly built one.
	 */
	public class LoadFormFunction extends Function {

		/*
		 * Creates the browser widget for this form, or reuses the shared one.
		 * 
		 * @see com.solvavo.vm.Function#execute(java.lang.Object[])
		 */
		@Override
		public synchronized Object[] execute(Object args[]) throws Exception 
		{
			// if a static browser instance is already available show it. 
			BrowserDefaults staticWidget = HybridForm.this.getCurrentWidget();
			// Reusing the stored widget attaches no new callback, so a page that has already
			// loaded is not loaded again.
			if(staticWidget != null){
				HybridForm.this.dispatchEvent(new Object[] { HybridForm.this, staticWidget });
				return null;
			}

			// need to create the instance 
			LuaTable shellProperties = new LuaTable(1, 1, false);  
			shellProperties.setTable("screenLevelWidget", true);

			if(HybridForm.modeOf(HybridForm.this) == MODE_PRIMARY){
				shellProperties.setTable("shellType", new Double(MODE_PRIMARY));
			}
			else{
				shellProperties.setTable("shellType", new Double(MODE_SECONDARY));
			}

			// Adding hybridwebcontrol type in shellProperties
			BrowserDefaults browser = new BrowserDefaults(new Object[] {
					"hybridwebcontrol", null, null, null, null,
					null, null, new Double(100), true, shellProperties });
			browser.setTable(BrowserDefaults.SCREEN_LEVEL_WIDGET, true);

			if(HybridForm.modeOf(HybridForm.this) == MODE_PRIMARY)
			{	
				// Primary webviews always start at the bundled index page.
				browser.setTable(BrowserDefaults.URL_KEY, defaultUrl);
			}
			// check for DynamicUrl in case of secondary webview 
			else
			{
				// A secondary webview gets a URL only when getDynamicURL exists and returns a
				// non-nil value; otherwise no URL is set here.
				Function dynamicURLFunction = KonyMain.getVM().getFunction("getDynamicURL");
				if(dynamicURLFunction != null)
				{
					Object [] urlObject = dynamicURLFunction.execute(null);
					if(urlObject != null && urlObject.length > 0 && urlObject[0] != null 
							&& urlObject[0] != LuaNil.nil){
						HybridForm.setDynamicUrl((String)urlObject[0]);
						browser.setTable(BrowserDefaults.URL_KEY, HybridForm.getDynamicUrl());
						// The page is requested by POST with khybrid=TRUE and formid set to this
						// form's id, e.g. formid=frmA.
						browser.setTable(BrowserDefaults.METHOD_KEY, "post") ;
						LuaTable params = new LuaTable();
						params.setTable("khybrid", "TRUE");
						params.setTable("formid", HybridForm.formIdOf(HybridForm.this));
						browser.setTable(BrowserDefaults.PARAMS_KEY, params);
					}
				}
			}
			// The widget is stored as this mode's shared widget only after dispatch, so later
			// calls on any form of the same mode take the reuse branch above.
			HybridForm.this.dispatchEvent(new Object[] { HybridForm.this, browser });
			browser.setCallback(HybridForm.callbackOf(HybridForm.this));
			HybridForm.setWidgetOf(HybridForm.this, browser);

			return null;

		}
	}

	/**
	 * Back key handler for the primary webview; returns {true} to consume the key or {false} to
	 * let it pass.
	 */
	public class SpaBackKeyFunction extends Function {

		/**
		 * SpaBackKeyFunction. Used as metatable function to handle the back key
		 * action.
		 */
		@Override
		public synchronized Object[] execute(Object args[]) throws Exception {
			// Consumed by default unless one of the entry-page checks below matches.
			Object[] returnValue = new Object[] { true };
			String url = HybridForm.getPrimaryWidget().getCurrentUrl();
			String currFormID = KonyMain.getActContext().getCurrentFormId();
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "VM Function",
					(new StringBuilder())
							.append("LuaHybridForm::SPABackKeyHandler  Form Entry URL = ")
							.append(defaultUrl).append("#_")
							.append(currFormID).toString() );

			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "VM Function", 
					(new StringBuilder())
							.append("LuaHybridForm::SPABackKeyHandler  Current URL = ")
							.append(url).toString() );
			if (!HybridForm.isSpaLoaded()
					|| url == null
					// If the current URL is same as the default URL
					|| defaultUrl.equals(url)
					// or current URL is same as the URL for the entry form
					|| url.equals((new StringBuilder()).append(defaultUrl)
							.append("#_").append(currFormID).toString()))
				// Donot consume the action as donot do any transition.
				returnValue[0] = false;

			// handleBack runs whatever the decision was; only the returned flag differs.
			HybridForm.getPrimaryWidget().handleBack();

			return returnValue;
		}

	}

	/**
	 * Back key handler for the secondary webview, with the same rules as SpaBackKeyFunction but
	 * measured against dynamicUrl.
	 */
	public class TcBackKeyFunction extends Function {

		/**
		 * TCBackKeyFunction. Used as metatable function to handle the back key
		 * action.
		 */
		@Override
		public synchronized Object[] execute(Object args[]) throws Exception {
			Object[] returnValue = new Object[] { true };
			String url = HybridForm.getSecondaryWidget().getCurrentUrl();
			String currFormID = KonyMain.getActContext().getCurrentFormId();
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "VM Function",
					(new StringBuilder())
							.append("LuaHybridForm::TCBackKeyHandler  Form Entry URL = ")
							.append(HybridForm.getDynamicUrl()).append("#_")
							.append(currFormID).toString() );

			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "VM Function", 
					(new StringBuilder())
							.append("LuaHybridForm::TCBackKeyHandler  Current URL = ")
							.append(url).toString() );
			// Not consumed before the page has loaded, with no URL, or when the current URL equals
			// dynamicUrl or dynamicUrl + "#_" + the current form id.
			if (!HybridForm.isTcLoaded()
					|| url == null
					// If the current URL is same as the default URL
					|| HybridForm.getDynamicUrl().equals(url)
					// or current URL is same as the URL for the entry form
					|| (HybridForm.getDynamicUrl() + "#_" + currFormID)
							.equals(url))
				// Donot consume the action as donot do any transition.
				returnValue[0] = false;

			// As in the primary handler, handleBack is called in every case.
			HybridForm.getSecondaryWidget().handleBack();
			return returnValue;
		}

	}

	/**
	 * With a null table, formId and mode keep their current values. The mode arrives as a Double,
	 * as numbers do in these tables, and is truncated with intValue.
	 */
	private void readConfig(LuaTable LuaTable)
	{
		if(LuaTable != null)
		{	
			formId = (String) LuaTable.getTable(FORM_ID_KEY);
			mode = ((Double)LuaTable.getTable(MODE_KEY)).intValue();
		}
	}

	/**
	 * Reached through create; the int is passed to the base class as the app mode.
	 */
	private HybridForm(LuaTable config, int appMode) 
	{
		super(config, appMode);
		readConfig(config);
	}

	/**
	 * Reached through createWithTables; the controls table also serves as the config read by
	 * readConfig.
	 */
	private HybridForm(LuaTable controls, LuaTable initControls,
			LuaTable metaTables, int formType) {
		super(controls, initControls, metaTables, formType);
		readConfig(controls);
	}

	/**
	 * Clears the entries a hybrid form does not use, then installs the load
	 * function and the back key handler for the mode.
	 */
	@Override
	public void initWithTables(LuaTable controls, LuaTable initControls,
			LuaTable metaTables, int formType) {
		// These control entries are set to nil before the base class processes the tables, so its
		// initialization sees them as absent.
		if (controls != null) {
			controls.setTable(KEY_1, LuaNil.nil);
			controls.setTable(KEY_2, LuaNil.nil);
			controls.setTable(KEY_3, LuaNil.nil);
			controls.setTable(KEY_4, LuaNil.nil);
			controls.setTable(KEY_1, LuaNil.nil);
			controls.setTable(KEY_5, LuaNil.nil);
			controls.setTable(KEY_6, LuaNil.nil);
			controls.setTable(KEY_7, LuaNil.nil);
		}
		if (metaTables != null) {
			metaTables.setTable(META_KEY, LuaNil.nil);
		}
		super.initWithTables(controls, initControls, metaTables, formType);
		// Set after the base initialization, so these values replace anything it stored under the
		// same keys.
		super.setTable(LOAD_FORM_KEY, new LoadFormFunction());
		// The back key handler is chosen by the mode that readConfig set from the controls.
		if (mode == MODE_SECONDARY) {
			super.setTable(BACK_KEY_HANDLER, new TcBackKeyFunction());
		} else {
			super.setTable(BACK_KEY_HANDLER, new SpaBackKeyFunction());
		}
	}

	/**
	 * Creates a hybrid form from the controls table.
	 */
	public static HybridForm create(LuaTable controls, int formType) {
		// formType is passed to the constructor's appMode parameter.
		return new HybridForm(controls, formType);
	}

	public static HybridForm createWithTables(LuaTable controls,
			LuaTable initControls, LuaTable metaTables, int formType) {
		return new HybridForm(controls, initControls, metaTables, formType);
	}
	

	/**
	 * params[0] must be the form id string; an optional params[10] supplies a config table that
	 * receives the back key handler.
	 */
	public HybridForm(Object[] params, int mode) 
	{
		super(params);

		// Only read the name of the form and store it
		String temp;
		temp = (String) params[0];

		formId = temp;
		this.mode = mode;

		// The load function is installed at construction, so loadForm works without a later
		// initWithTables call.
		setTable(LOAD_FORM_KEY, new LoadFormFunction());
		setTable(KEY_7, LuaNil.nil);
		setTable(KEY_6, LuaNil.nil);

		LuaTable config = null;
		// The length check avoids an index error on short parameter arrays, and a nil or missing
		// entry falls back to a fresh table.
		if(params.length > 10){
			Object entry = params[10];
			if(entry != null && entry != LuaNil.nil){
				config = (LuaTable)entry;
			}
		}

		if(config == null){
			config =  new LuaTable(1, 1, false);
		}
		// Use the mode to decide which function should handle the back 

		if(mode == MODE_SECONDARY){
			// The back key handler goes into the config table, which is then stored under
			// CONFIG_KEY.
			config.setTable(BACK_KEY_HANDLER, new TcBackKeyFunction());
		}else{
			config.setTable(BACK_KEY_HANDLER, new SpaBackKeyFunction());
		}
		setTable(CONFIG_KEY, config);
	}

	/**
	 * Create a new form based on predefined initControls.
	 */
	@Override
	public void configureForm() 
	{
		// re-use the shared form instance
		KonyForm currentForm = getCurrentForm();
		// The first form of a mode builds the native form through the base class and publishes it
		// as shared; later forms take the else branch.
		if(currentForm == null){

			super.configureForm();
			setCurrentForm(form);
			// register for the load event
			if(getCurrentWidget() != null){
				// The callback is attached only if this mode's widget already exists; otherwise
				// LoadFormFunction attaches it when it builds the widget.
				getCurrentWidget().setCallback(this.callback);
			}
		}else{

			// Reuse restores the saved type and reference and points form at the shared instance
			// instead of building a new one.
			formType = savedFormType;
			formRef = savedFormRef;
			form = getCurrentForm();
		}
		// Both paths end here, so the shared native form carries the id of whichever controller
		// configured it last.
		form.mFormType = 9;
		form.setFormId((String) getTable(FORM_ID_KEY));
	}

	/**
	 * Cleans up the form unless it is shared, and marks the webview for
	 * reload.
	 */
	@Override
	public void cleanup() 
	{
		// A shared native form survives cleanup; only reset releases it.
		if(getCurrentForm() == null){ 
			super.cleanup();
		}
		if(mode == MODE_PRIMARY){
			primaryNeedsReload = true;
		}else{
			secondaryNeedsReload = true;
		}
	}
	/*
	 * Resets the shared hybrid state and cleans up the form.
	 */
	public void reset(){
		// Both loaded flags are cleared, but setCurrentForm below releases only this mode's form
		// and widget.
		spaLoaded = false;
		tcLoaded = false;
		pendingFormId = null;
		setCurrentForm(null);
		super.cleanup();
	}

	@Override
	public void refresh()
	{
		super.refresh();
	}
	/*
	 * Distinct type string for hybrid forms.
	 */
	@Override
	public String getType() {
		return "HybridForm";
	}

	@Override
	public void onDeactivate(boolean forward) 
	{

		// Load the primary webview in the background first
		if( KonyMain.getActContext() != null && mode == MODE_PRIMARY && primaryWidget == null){
			showSpaFormInBackground();
			return;
		}

		// A normal forward move asks the webview to show this form; back key moves and consumed
		// moves skip this.
		if (KonyMain.getActContext() != null && !KonyMain.getActContext().bBackKeyAction 
				 && !backKeyConsumed) { // it neither back key nor back function 
			if (mode == MODE_PRIMARY) {
				showSpaForm(formId);
				// When the SPA is loaded, the method returns here, so the reload flag,
				// backKeyConsumed and the base onDeactivate are left untouched; before loading,
				// showSpaForm only stored the pending id and execution continues.
				if(spaLoaded) return;
			} else if (mode == MODE_SECONDARY) {
				showTcForm(formId);
			}
		}
		if(mode == MODE_PRIMARY){
			primaryNeedsReload = false;
		}else{
			secondaryNeedsReload = false;
		}
		backKeyConsumed = false;
		super.onDeactivate(forward);
	}

	@Override
	public void onActivate(boolean forward) 
	{
		// The shared native form may hold another controller's id, so this controller's id is set
		// again before activation.
		if(form != null)
		{	
			form.setFormId(formId);
		}	
		super.onActivate(forward);
	}

	/**
	 * Builds the primary webview with its own load callback. Once the page loads, this form is
	 * shown in the SPA, and in application mode 3 the controller is also shown on the main thread.
	 */
	public void showSpaFormInBackground() {
		KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "LuaForm", 
				(new StringBuilder()).append("showSPAFormInBackground(")
						.append(formId).append(')').toString());

		if (primaryWidget == null) {

			LuaTable shellProperties = new LuaTable(1, 1, false);  
			shellProperties.setTable("screenLevelWidget", true);
			shellProperties.setTable("shellType", new Double(MODE_PRIMARY));
			primaryWidget = new BrowserDefaults(new Object[] {
					"hybridwebcontrol", null, null, null, null,
					null, null, new Double(100), true, shellProperties });
			primaryWidget.setTable(BrowserDefaults.SCREEN_LEVEL_WIDGET,
					true);
			primaryWidget.setTable(BrowserDefaults.URL_KEY, defaultUrl);
			primaryWidget
					.setCallback(new KonyWeb$u3b3u3d4u3b3u3b3u3b3u3b3u3d4() {

						public void у04430443у04430443уу(
								boolean paramAnonymousBoolean,
								String paramAnonymousString1,
								String paramAnonymousString2,
								LuaTable paramAnonymousLuaTable) {
							if (paramAnonymousBoolean) {
								// Once the url is loaded show this form
								HybridForm.getPrimaryWidget().setCallback(null);
								HybridForm.setSpaLoaded(true);
								HybridForm.showSpaForm(HybridForm
										.formIdOf(HybridForm.this));
								if(KonyMain.getApplicationMode() == 3) {
									KonyMain.runOnMainThread(new Runnable() {

										@Override
										public void run() {
											FormController spaContext = FormController
													.findForm(HybridForm
															.formIdOf(HybridForm.this));
											if (spaContext != null) {
												// Setting backKeyConsumed first makes the next
												// onDeactivate of this form skip the
												// showSpaForm/showTcForm step.
												HybridForm.setBackKeyConsumedOf(
														HybridForm.this, true);
												spaContext.show();
											}
										}
									});
								}
							}
						}

					});

			KonyMain.getActContext();
			KonyMain.runOnMainThread(new Runnable() {

				@Override
				public void run() {
					// getWidget is called on the main thread after the callback is attached, so
					// the load listener is in place before the widget is obtained.
					HybridForm.getPrimaryWidget().getWidget();
				}
			});

		}
	}

	/**
	 * Executes a function in the SPA webview, creating and loading the
	 * webview first when needed.
	 */
	public static Object[] callSpaFunction(final String name, final LuaTable arguments) {		

		// in application mode 1 the bridge is called directly
		if(KonyMain.getApplicationMode() == 1) {
			// In application mode 1 no webview is involved and the call goes straight to invokeTc.
			return HybridBridge.invokeTc(name, arguments);
		}

		// check if an spa widget has been created, if no, create a new one
		if (primaryWidget == null) {

			LuaTable shellProperties = new LuaTable(1, 1, false);  
			shellProperties.setTable("screenLevelWidget", true);
			shellProperties.setTable("shellType", new Double(MODE_PRIMARY));
			primaryWidget = new BrowserDefaults(new Object[] {
					"hybridwebcontrol", null, null, null, null,
					null, null, new Double(100), true, shellProperties });
			primaryWidget.setTable(BrowserDefaults.SCREEN_LEVEL_WIDGET,
					true);
			primaryWidget.setTable(BrowserDefaults.URL_KEY, defaultUrl);
		}

		//if the browser widget has not been created, create a new one
		if (primaryWidget.getView() == null) {
			primaryWidget
					.setCallback(new KonyWeb$u3b3u3d4u3b3u3b3u3b3u3b3u3d4() {

						public void у04430443у04430443уу(
								boolean paramAnonymousBoolean,
								String paramAnonymousString1,
								String paramAnonymousString2,
								LuaTable paramAnonymousLuaTable) {
							if (paramAnonymousBoolean) {
								primaryWidget.setCallback(null);
								spaLoaded = true;

								synchronized (getPrimaryWidget()) {
									getPrimaryWidget().notifyAll();
								}
							}
						}

					});

			KonyMain.getActContext();
			KonyMain.runOnMainThread(new Runnable() {

				@Override
				public void run() {
					primaryWidget.getWidget();
				}
			});

		}

		//if spa is not loaded, wait till it is completed
		if (!spaLoaded) {
			try {
				// The guarded loop waits on the same monitor the load callbacks notify, and it
				// tolerates wakeups that come before spaLoaded is set.
				synchronized (primaryWidget) {
					while (!spaLoaded) {
						primaryWidget.wait();
					}
				}
			} catch (InterruptedException exc) {
				// An interrupt ends the wait early; the exception is logged and execution goes on
				// to invokeSpa.
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, "LuaForm",
						Log.getStackTraceString(exc));
			}
		}

		//when spa is activated, call the js function using hybrid bridge
		HybridBridge.invokeSpa(primaryWidget, name, arguments);
		// The result is always null; anything invokeSpa produces is not passed back.
		return null;
	}

	/**
	 * Executes a function in the context of the current application mode; in
	 * mode 2 it runs in the TC webview.
	 */
	public static Object[] executeFunction(final String name, final LuaTable arguments) {
		// Mode 3 goes to the SPA and every mode other than 2 goes to invokeTc, so only mode 2
		// reaches the secondary webview code below.
		if(KonyMain.getApplicationMode() == 3)
			return callSpaFunction(name, arguments);
		else if(KonyMain.getApplicationMode() != 2)
			return HybridBridge.invokeTc(name, arguments);

		// check if a tc widget has been created
		if (secondaryWidget == null) {
			LuaTable shellProperties = new LuaTable(1, 1, false);  
			shellProperties.setTable("screenLevelWidget", true);
			shellProperties.setTable("shellType", new Double(MODE_SECONDARY));
			secondaryWidget = new BrowserDefaults(new Object[] {
					"hybridwebcontrol", null, null, null, null,
					null, null, new Double(100), true, shellProperties });
			secondaryWidget.setTable(BrowserDefaults.SCREEN_LEVEL_WIDGET,
					true);
		}

		//if the browser widget has not been created, create a new one
		if (secondaryWidget.getView() == null) {
			secondaryWidget
			.setCallback(new KonyWeb$u3b3u3d4u3b3u3b3u3b3u3b3u3d4() {

				public void у04430443у04430443уу(
						boolean paramAnonymousBoolean,
						String paramAnonymousString1,
						String paramAnonymousString2,
						LuaTable paramAnonymousLuaTable) {
					if (paramAnonymousBoolean) {
						setTcLoaded(true);
						secondaryWidget.setCallback(null);
					}
				}

			});
			// fetch the dynamic url from the registered getDynamicURL function
			Function dynamicURLFunction = KonyMain.getVM().getFunction("getDynamicURL");
			// If getDynamicURL is missing, throws or returns nil, the callback stays attached but
			// no widget is obtained, so nothing loads and the call is dropped.
			if(dynamicURLFunction != null)
			{
				Object [] urlObject = null;
				try {
					urlObject = dynamicURLFunction.execute(null);
				} catch (Exception e) {
					KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, "LuaForm",
							Log.getStackTraceString(e));
				}
				if(urlObject != null && urlObject.length > 0 && urlObject[0] != null 
						&& urlObject[0] != LuaNil.nil)
				{
					dynamicUrl = (String)urlObject[0];
					secondaryWidget.setTable(BrowserDefaults.URL_KEY, urlObject[0]);
					secondaryWidget.setTable(BrowserDefaults.METHOD_KEY, "post") ;
					LuaTable params = new LuaTable();
					params.setTable("khybrid", "TRUE");
					params.setTable("hybridfunction", name);
					// With no arguments an empty string is sent; e.g. name "sum" gives
					// khybrid=TRUE, hybridfunction=sum, hybridparams="".
					String paramsString = "";
					if (arguments != null) {
						paramsString = TableSerializer.serialize(arguments, 0);
					}				
					params.setTable("hybridparams", paramsString);
					secondaryWidget.setTable(BrowserDefaults.PARAMS_KEY, params);
					KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "LuaForm", (new StringBuilder())
					.append("executeFunctionInTCContext()= name=")
					.append(name).append(" params=")
					.append(paramsString).toString());
					KonyMain.getActContext();
					KonyMain.runOnMainThread(new Runnable() {

						@Override
						public void run() {
							secondaryWidget.getWidget();
						}
					});
				}
			}
		}   
		else if(!tcLoaded) //loading is already in progress
		{
			LuaTable params = new LuaTable();
			params.setTable("khybrid", "TRUE");
			params.setTable("hybridfunction", name);
			String paramsString = "";
			if (arguments != null) {
				paramsString = TableSerializer.serialize(arguments, 0);
			}	
			// Unlike the first-load path, hybridparams is left out entirely when arguments is
			// null.
			if(arguments != null)
				params.setTable("hybridparams", paramsString);
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "LuaForm", (new StringBuilder())
			.append("executeFunctionInTCContext()= name=")
			.append(name).append(" params=")
			.append(paramsString).toString() );
			// The new params are set first, then reload on the main thread resends the page
			// request with them.
			secondaryWidget.loadWithParams(params);
			KonyMain.getActContext();
			KonyMain.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					secondaryWidget.reload();
				}
			});
		}
		else
		{
			KonyMain.getActContext();
			KonyMain.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					String paramsString = "";
					if (arguments != null) {
						paramsString = TableSerializer.serialize(arguments, 0);
					}
					KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "LuaForm", (new StringBuilder())
					.append("executeFunctionInTCContext()= name=")
					.append(name).append(" params=")
					.append(paramsString).toString() );
					// Both strings are escaped because they sit inside single-quoted JavaScript
					// literals; in this branch serialization runs on the main thread.
					secondaryWidget
							.evaluateJs("javascript: try { konyhybrid.executefunctionintccontext('"
									+ escapeJs(name)
									+ "','"
									+ escapeJs(paramsString) + "') } catch(e){}");

				}
			});
		}
		return null;
	}

	public static void showSpaForm(final String currentFormId) {
		// Until the SPA is ready, the id is only remembered; a later call with a null id replaces
		// any pending id with null.
		if (!spaLoaded || primaryWidget == null || currentFormId == null) {
			// Remember the form until the SPA page has loaded

			pendingFormId = currentFormId;
		} else {

			KonyMain.runOnMainThread(new Runnable() {

				@Override
				public void run() {
					KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "LuaForm",
							(new StringBuilder())
									.append("************showSPAForm(")
									.append(currentFormId).append(")")
									.append("******************").toString());

					primaryWidget
							.evaluateJs("javascript: try { konyhybrid.showspaform('"
									+ currentFormId + "') } catch(e){}");
				}
			});

		}
	}

	public static void showTcForm(final String currentFormId) {
		// Without a secondary widget the request is silently dropped.
		if (secondaryWidget != null) {

			// Before the page loads, the form id is posted with a reload; afterwards
			// showdynamicform is called in the loaded page.
			if (!tcLoaded) {
				LuaTable params = new LuaTable();
				params.setTable("khybrid", "TRUE");
				params.setTable("formid", currentFormId);

				secondaryWidget.loadWithParams(params);
				KonyMain.runOnMainThread(new Runnable() {
					@Override
					public void run() {

						KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "LuaForm",
								(new StringBuilder())
										.append("************showTCForm() Loading URL for form=")
										.append(currentFormId).toString());
						secondaryWidget.reload();

					}
				});

			} else {

				KonyMain.runOnMainThread(new Runnable() {

					@Override
					public void run() {

						KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, "LuaForm",
								(new StringBuilder())
										.append("************showTCForm(")
										.append(currentFormId).append(")")
										.toString());
						secondaryWidget
								.evaluateJs("javascript: try { konyhybrid.showdynamicform('"
										+ currentFormId + "') } catch(e){}");
					}
				});

			}
		}
	}

	private KonyForm getCurrentForm() {
		if (mode == MODE_SECONDARY) {
			return secondaryForm;
		}
		return primaryForm;
	}

	/**
	 * Clearing the form also cleans up that mode's widget, but the widget reference itself stays
	 * set.
	 */
	private void setCurrentForm(KonyForm form) {
		if (mode == MODE_SECONDARY) {
			secondaryForm = form;
			if (secondaryForm == null && secondaryWidget != null) {
				secondaryWidget.cleanup();
			}
		} else {
			primaryForm = form;

			if (primaryForm == null && primaryWidget != null) {
				primaryWidget.cleanup();
			}
		}
	}

	private BrowserDefaults getCurrentWidget() {
		if (mode == MODE_SECONDARY) {
			return secondaryWidget;
		}
		return primaryWidget;
	}

	/**
	 * Any mode other than MODE_SECONDARY yields the primary widget.
	 */
	public static BrowserDefaults getWidgetForMode(int mode) {
		if (mode == MODE_SECONDARY) {
			return secondaryWidget;
		}
		return primaryWidget;
	}

	private void setCurrentWidget(BrowserDefaults widget) {
		if (mode == MODE_SECONDARY) {
			secondaryWidget = widget;
		} else {
			primaryWidget = widget;
		}
	}

	public void setBackKeyConsumed(boolean value) {
		backKeyConsumed = value;
	}

	public static BrowserDefaults getPrimaryWidget() {
		return primaryWidget;
	}

	public static boolean isSpaLoaded() {
		return spaLoaded;
	}

	public static BrowserDefaults getSecondaryWidget() {
		return secondaryWidget;
	}

	public static String getDynamicUrl() {
		return dynamicUrl;
	}

	public static boolean isTcLoaded() {
		return tcLoaded;
	}

	/**
	 * These static accessors are what the inner function classes and callbacks use to read and
	 * write instance and shared state.
	 */
	public static BrowserDefaults widgetOf(HybridForm object) {
		return object.getCurrentWidget();
	}

	public static int modeOf(HybridForm object) {
		return object.mode;
	}

	/**
	 * Setters return the value they stored so they can be used inside expressions.
	 */
	public static boolean setTcLoaded(final boolean newValue) {
		tcLoaded = newValue;
		return newValue;
	}

	public static boolean setSpaLoaded(final boolean newValue) {
		spaLoaded = newValue;
		return newValue;
	}

	public static String getPendingFormId() {
		return pendingFormId;
	}

	public static String setDynamicUrl(final String newValue) {
		dynamicUrl = newValue;
		return newValue;
	}

	public static String formIdOf(HybridForm object) {
		return object.formId;
	}

	public static KonyWeb$u3b3u3d4u3b3u3b3u3b3u3b3u3d4 callbackOf(HybridForm object) {
		return object.callback;
	}

	public static void setWidgetOf(HybridForm object, BrowserDefaults value) {
		object.setCurrentWidget(value);
	}

	public static boolean setBackKeyConsumedOf(HybridForm object,boolean newValue) {
		object.backKeyConsumed = newValue;
		return newValue;
	}

	/**
	 * Backslashes are doubled first so the escapes added afterwards are not doubled again; e.g.
	 * a'b\c becomes a\'b\\c. A null input returns null.
	 */
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}




}
