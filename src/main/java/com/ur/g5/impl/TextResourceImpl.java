/*
 * Supplies localized interface text by reading fixed keys from a resource bundle that is loaded
 * through a UTF-8 aware control. Construction loads two bundles from the same base name. The one
 * for the requested locale serves every lookup; the Locale.ROOT one is only kept so
 * getDefaultLocale can build a second instance. Each accessor reads one key and returns the stored
 * text. If the lookup throws for any reason, it returns the key wrapped in exclamation marks, so a
 * gap shows up on screen instead of breaking the caller. Two accessors also fill placeholders in
 * the template text, one of them with another translated key.
 */
package com.ur.g5.impl;

import com.ur.g5.TextResource;
import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.util.IterableEnumerationWrapper;
import com.ur.view.constants.dev.OperationalMode;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

/**
 * Most accessors use a bundle key spelled exactly like the method name, and the lookup is
 * case-sensitive. panelLockedDescription, panelLockedTitle and installationTabSettings read
 * differently spelled keys, and their fallback markers show those keys rather than the method
 * names.
 */
public class TextResourceImpl implements TextResource
{
    /**
     * The bundle base name, relative to the resources root.
     */
    private final String fileName = "i18n/internal-g5_translation";
    
    /**
     * Bundle for the chosen locale. All accessors, contains and getKeys read only this field, so
     * replacing it would change every answer the instance gives.
     */
    private ResourceBundle resource;
    /**
     * Locale.ROOT bundle. No lookup in this instance reads it; it is only handed to the private
     * constructor by getDefaultLocale.
     */
    private ResourceBundle defaultResource;
    
    /**
     * Used by injection. The locale is read from the provider once, here, so an instance keeps
     * answering in that locale even if the provider later reports a different one.
     */
    @Inject
    public TextResourceImpl(LocaleProvider provider)
    {
        this(provider.getLocale());
    }
    
    /**
     * The root bundle is loaded before the localized one. If getBundle finds no bundle for the
     * base name, it throws MissingResourceException, and a null locale makes it throw
     * NullPointerException; in both cases construction fails rather than producing marker strings.
     * Each call gets its own UTF8Control instance.
     */
    public TextResourceImpl(Locale locale)
    {
        this.defaultResource = ResourceBundle.getBundle(this.fileName, Locale.ROOT, new UTF8Control());
        this.resource = ResourceBundle.getBundle(this.fileName, locale, new UTF8Control());
    }
    
    /**
     * Both fields point at the same bundle. The new instance therefore answers in the root locale,
     * and calling getDefaultLocale on it again yields another root-locale instance over the same
     * bundle object.
     */
    private TextResourceImpl(ResourceBundle defaultBundle)
    {
        this.defaultResource = defaultBundle;
        this.resource = defaultBundle;   
    }
    
    @Override
    public String doNotShowAgain()
    {
        // This is the pattern all simple accessors follow. getString throws
        // MissingResourceException for an absent key and ClassCastException if the stored value is
        // not a String. Catching Exception turns either case into the marker "!doNotShowAgain!".
        try
        {
            return this.resource.getString("doNotShowAgain");
        }
        catch(Exception e)
        {
            return "!doNotShowAgain!";
        }
    }
    
    @Override
    public String jointsFailed()
    {
        try
        {
            return this.resource.getString("jointsFailed");
        }
        catch(Exception e)
        {
            return "!jointsFailed!";
        }
    }
    
    @Override
    public String OperationalModeSourceDashboardServer()
    {
        try
        {
            return this.resource.getString("OperationalModeSourceDashboardServer");
        }
        catch(Exception e)
        {
            return "!OperationalModeSourceDashboardServer!";
        }
    }
    
    @Override
    public String jointsVerificationAction()
    {
        try
        {
            return this.resource.getString("jointsVerificationAction");
        }
        catch(Exception e)
        {
            return "!jointsVerificationAction!";
        }
    }
    
    @Override
    public String jointsVerificationMessage()
    {
        try
        {
            return this.resource.getString("jointsVerificationMessage");
        }
        catch(Exception e)
        {
            return "!jointsVerificationMessage!";
        }
    }
    
    @Override
    public String manualHighSpeedConfirmationExplanation()
    {
        try
        {
            return this.resource.getString("manualHighSpeedConfirmationExplanation");
        }
        catch(Exception e)
        {
            return "!manualHighSpeedConfirmationExplanation!";
        }
    }
    
    @Override
    public String allJoints()
    {
        try
        {
            return this.resource.getString("allJoints");
        }
        catch(Exception e)
        {
            return "!allJoints!";
        }
    }
    
    @Override
    public String unlockJointZeroingDescription()
    {
        try
        {
            return this.resource.getString("unlockJointZeroingDescription");
        }
        catch(Exception e)
        {
            return "!unlockJointZeroingDescription!";
        }
    }
    
    @Override
    public String passwordHeader()
    {
        try
        {
            return this.resource.getString("passwordHeader");
        }
        catch(Exception e)
        {
            return "!passwordHeader!";
        }
    }
    
    @Override
    public String MANUAL()
    {
        // This key is spelled the same as the name that operationalMode looks up when
        // profile.name() is "MANUAL", so that lookup and this accessor would return the same text.
        try
        {
            return this.resource.getString("MANUAL");
        }
        catch(Exception e)
        {
            return "!MANUAL!";
        }
    }
    
    @Override
    public String runScreenSettings()
    {
        try
        {
            return this.resource.getString("runScreenSettings");
        }
        catch(Exception e)
        {
            return "!runScreenSettings!";
        }
    }
    
    @Override
    public String jointsSuccessfullyZeroed()
    {
        try
        {
            return this.resource.getString("jointsSuccessfullyZeroed");
        }
        catch(Exception e)
        {
            return "!jointsSuccessfullyZeroed!";
        }
    }
    
    @Override
    public String Yes()
    {
        // Keys are case-sensitive, so this reads "Yes" and not "yes". A bundle that only defines
        // the lowercase form makes this return "!Yes!".
        try
        {
            return this.resource.getString("Yes");
        }
        catch(Exception e)
        {
            return "!Yes!";
        }
    }
    
    @Override
    public String FileSave()
    {
        try
        {
            return this.resource.getString("FileSave");
        }
        catch(Exception e)
        {
            return "!FileSave!";
        }
    }
    
    @Override
    public String ipAddress()
    {
        try
        {
            return this.resource.getString("ipAddress");
        }
        catch(Exception e)
        {
            return "!ipAddress!";
        }
    }
    
    @Override
    public String jointZeroingWarningMessage()
    {
        try
        {
            return this.resource.getString("jointZeroingWarningMessage");
        }
        catch(Exception e)
        {
            return "!jointZeroingWarningMessage!";
        }
    }
    
    @Override
    public String manualHighSpeedConfirmationTitle()
    {
        try
        {
            return this.resource.getString("manualHighSpeedConfirmationTitle");
        }
        catch(Exception e)
        {
            return "!manualHighSpeedConfirmationTitle!";
        }
    }

    @Override
    public String programRobotAction()
    {
        try
        {
            return this.resource.getString("programRobotAction");
        }
        catch(Exception e)
        {
            return "!programRobotAction!";
        }
    }
    
    @Override
    public String unlockJointZeroing()
    {
        try
        {
            return this.resource.getString("unlockJointZeroing");
        }
        catch(Exception e)
        {
            return "!unlockJointZeroing!";
        }
    }
    
    @Override
    public String limit()
    {
        try
        {
            return this.resource.getString("limit");
        }
        catch(Exception e)
        {
            return "!limit!";
        }
    }
    
    @Override
    public String jointsOk()
    {
        try
        {
            return this.resource.getString("jointsOk");
        }
        catch(Exception e)
        {
            return "!jointsOk!";
        }
    }
    
    @Override
    public String FileOpen()
    {
        try
        {
            return this.resource.getString("FileOpen");
        }
        catch(Exception e)
        {
            return "!FileOpen!";
        }
    }
    
    @Override
    public String speedSliderCheckBoxTitle()
    {
        try
        {
            return this.resource.getString("speedSliderCheckBoxTitle");
        }
        catch(Exception e)
        {
            return "!speedSliderCheckBoxTitle!";
        }
    }
    
    @Override
    public String speedLimit()
    {
        try
        {
            return this.resource.getString("speedLimit");
        }
        catch(Exception e)
        {
            return "!speedLimit!";
        }
    }
    
    @Override
    public String jointsVerifiedMessage()
    {
        try
        {
            return this.resource.getString("jointsVerifiedMessage");
        }
        catch(Exception e)
        {
            return "!jointsVerifiedMessage!";
        }
    }
    
    @Override
    public String Exit()
    {
        try
        {
            return this.resource.getString("Exit");
        }
        catch(Exception e)
        {
            return "!Exit!";
        }
    }
    
    @Override
    public String selectJointsToZero()
    {
        try
        {
            return this.resource.getString("selectJointsToZero");
        }
        catch(Exception e)
        {
            return "!selectJointsToZero!";
        }
    }
    
    @Override
    public String freedriveButtonHasChanged()
    {
        try
        {
            return this.resource.getString("freedriveButtonHasChanged");
        }
        catch(Exception e)
        {
            return "!freedriveButtonHasChanged!";
        }
    }
    
    @Override
    public String OperationalModeSourceSafetyIO()
    {
        try
        {
            return this.resource.getString("OperationalModeSourceSafetyIO");
        }
        catch(Exception e)
        {
            return "!OperationalModeSourceSafetyIO!";
        }
    }
    
    @Override
    public String whatDoFirst()
    {
        try
        {
            return this.resource.getString("whatDoFirst");
        }
        catch(Exception e)
        {
            return "!whatDoFirst!";
        }
    }
    
    @Override
    public String speedSliderDescription()
    {
        try
        {
            return this.resource.getString("speedSliderDescription");
        }
        catch(Exception e)
        {
            return "!speedSliderDescription!";
        }
    }
    
    @Override
    public String switchToLocalControl()
    {
        try
        {
            return this.resource.getString("switchToLocalControl");
        }
        catch(Exception e)
        {
            return "!switchToLocalControl!";
        }
    }
    
    @Override
    public String FileInstallation()
    {
        try
        {
            return this.resource.getString("FileInstallation");
        }
        catch(Exception e)
        {
            return "!FileInstallation!";
        }
    }
    
    @Override
    public String operationalMode(Enum<OperationalMode> profile)
    {
        // Two lookups happen inside one try. A missing "operationalMode" template, a null profile
        // (its name() call throws NullPointerException), or a missing key for the profile's
        // constant name all end in the same "!operationalMode!" marker. None of them returns a
        // partly filled string.
        try
        {
            String result = this.resource.getString("operationalMode");
            // The literal placeholder {profile:Enum<com.ur.view.constants.dev.OperationalMode>} is
            // replaced at every occurrence with the text stored under the constant's name. For
            // example, with the template "Mode:
            // {profile:Enum<com.ur.view.constants.dev.OperationalMode>}" and a constant named
            // AUTOMATIC, the key AUTOMATIC is looked up and its text is inserted after "Mode: ".
            // replaceAll treats '$' and '\' in the inserted text as replacement syntax, and a
            // malformed group reference there throws and yields the marker.
            result = result.replaceAll("\\{profile\\:Enum<com.ur.view.constants.dev.OperationalMode>\\}"
                , this.resource.getString(profile.name()));
            return result;
        }
        catch(Exception e)
        {
            return "!operationalMode!";
        }
    }
    
    @Override
    public String Control()
    {
        try
        {
            return this.resource.getString("Control");
        }
        catch(Exception e)
        {
            return "!Control!";
        }
    }
    
    @Override
    public String OperationalModeSourceSafetyUI()
    {
        try
        {
            return this.resource.getString("OperationalModeSourceSafetyUI");
        }
        catch(Exception e)
        {
            return "!OperationalModeSourceSafetyUI!";
        }
    }
    
    @Override
    public String OperationalModeSourceUI()
    {
        try
        {
            return this.resource.getString("OperationalModeSourceUI");
        }
        catch(Exception e)
        {
            return "!OperationalModeSourceUI!";
        }
    }
    
    @Override
    public String ProfisafeDisabledProfinetStillRunning()
    {
        try
        {
            return this.resource.getString("ProfisafeDisabledProfinetStillRunning");
        }
        catch(Exception e)
        {
            return "!ProfisafeDisabledProfinetStillRunning!";
        }
    }
    
    @Override
    public String manualHighSpeedConfirmationWarning()
    {
        try
        {
            return this.resource.getString("manualHighSpeedConfirmationWarning");
        }
        catch(Exception e)
        {
            return "!manualHighSpeedConfirmationWarning!";
        }
    }
    
    @Override
    public String jointsVerified()
    {
        try
        {
            return this.resource.getString("jointsVerified");
        }
        catch(Exception e)
        {
            return "!jointsVerified!";
        }
    }
    
    @Override
    public String INSTALLATION()
    {
        try
        {
            return this.resource.getString("INSTALLATION");
        }
        catch(Exception e)
        {
            return "!INSTALLATION!";
        }
    }
    
    @Override
    public String moveAndVerifyTheJoints()
    {
        try
        {
            return this.resource.getString("moveAndVerifyTheJoints");
        }
        catch(Exception e)
        {
            return "!moveAndVerifyTheJoints!";
        }
    }
    
    @Override
    public String operationalModePasswordSet()
    {
        try
        {
            return this.resource.getString("operationalModePasswordSet");
        }
        catch(Exception e)
        {
            return "!operationalModePasswordSet!";
        }
    }
    
    @Override
    public String robotSelfTest()
    {
        try
        {
            return this.resource.getString("robotSelfTest");
        }
        catch(Exception e)
        {
            return "!robotSelfTest!";
        }
    }
    
    @Override
    public String OperationalModeSourceNone()
    {
        try
        {
            return this.resource.getString("OperationalModeSourceNone");
        }
        catch(Exception e)
        {
            return "!OperationalModeSourceNone!";
        }
    }
    
    @Override
    public String gettingStarted()
    {
        try
        {
            return this.resource.getString("gettingStarted");
        }
        catch(Exception e)
        {
            return "!gettingStarted!";
        }
    }
    
    @Override
    public String UnableToChangeOperationalMode(String activeOperationalModeSource)
    {
        try
        {
            // Fetches the template. If the key is absent, nothing is substituted and the method
            // returns "!UnableToChangeOperationalMode!".
            String result = this.resource.getString("UnableToChangeOperationalMode");
            // Concatenating with "" turns a null argument into the text "null" instead of
            // throwing. For example, the template "Cannot change while
            // {activeOperationalModeSource} has control" with the argument "UI" becomes "Cannot
            // change while UI has control". As with operationalMode, '$' or '\' in the argument is
            // read as replacement syntax by replaceAll.
            result = result.replaceAll("\\{activeOperationalModeSource\\}", activeOperationalModeSource+"");
            return result;
        }
        catch(Exception e)
        {
            return "!UnableToChangeOperationalMode!";
        }
    }
    
    @Override
    public String FileNew()
    {
        try
        {
            return this.resource.getString("FileNew");
        }
        catch(Exception e)
        {
            return "!FileNew!";
        }
    }

    @Override
    public String panelLockedDescription()
    {
        // The bundle key uses underscores (panel_locked_description), unlike the camel-case method
        // name. Renaming one side alone leaves this accessor returning the marker.
        try
        {
            return this.resource.getString("panel_locked_description");
        }
        catch(Exception e)
        {
            return "!panel_locked_description!";
        }
    }

    @Override
    public String jointsVerification()
    {
        try
        {
            return this.resource.getString("jointsVerification");
        }
        catch(Exception e)
        {
            return "!jointsVerification!";
        }
    }

    @Override
    public String preferencesHeader()
    {
        try
        {
            return this.resource.getString("preferencesHeader");
        }
        catch(Exception e)
        {
            return "!preferencesHeader!";
        }
    }

    @Override
    public String zeroJoints()
    {
        try
        {
            return this.resource.getString("zeroJoints");
        }
        catch(Exception e)
        {
            return "!zeroJoints!";
        }
    }

    @Override
    public String dontShowThisDialogAgain()
    {
        try
        {
            return this.resource.getString("dontShowThisDialogAgain");
        }
        catch(Exception e)
        {
            return "!dontShowThisDialogAgain!";
        }
    }

    @Override
    public String No()
    {
        try
        {
            return this.resource.getString("No");
        }
        catch(Exception e)
        {
            return "!No!";
        }
    }

    @Override
    public String runningAtFullSpeed()
    {
        try
        {
            return this.resource.getString("runningAtFullSpeed");
        }
        catch(Exception e)
        {
            return "!runningAtFullSpeed!";
        }
    }

    @Override
    public String jointZeroing()
    {
        try
        {
            return this.resource.getString("jointZeroing");
        }
        catch(Exception e)
        {
            return "!jointZeroing!";
        }
    }

    @Override
    public String systemHeader()
    {
        try
        {
            return this.resource.getString("systemHeader");
        }
        catch(Exception e)
        {
            return "!systemHeader!";
        }
    }

    @Override
    public String AUTOMATIC()
    {
        try
        {
            return this.resource.getString("AUTOMATIC");
        }
        catch(Exception e)
        {
            return "!AUTOMATIC!";
        }
    }

    @Override
    public String FileSaveInstallationAs()
    {
        try
        {
            return this.resource.getString("FileSaveInstallationAs");
        }
        catch(Exception e)
        {
            return "!FileSaveInstallationAs!";
        }
    }

    @Override
    public String speedScale()
    {
        try
        {
            return this.resource.getString("speedScale");
        }
        catch(Exception e)
        {
            return "!speedScale!";
        }
    }

    @Override
    public String runProgramAction()
    {
        try
        {
            return this.resource.getString("runProgramAction");
        }
        catch(Exception e)
        {
            return "!runProgramAction!";
        }
    }

    @Override
    public String howToSwitchProfileMode()
    {
        try
        {
            return this.resource.getString("howToSwitchProfileMode");
        }
        catch(Exception e)
        {
            return "!howToSwitchProfileMode!";
        }
    }

    @Override
    public String panelLockedTitle()
    {
        // The key is the underscore form panel_locked_title, and it is paired with
        // panelLockedDescription above.
        try
        {
            return this.resource.getString("panel_locked_title");
        }
        catch(Exception e)
        {
            return "!panel_locked_title!";
        }
    }

    @Override
    public String installationTabSettings()
    {
        // Reads INSTALLATION_TAB_Settings, which has mixed-case parts. The marker reports that
        // exact key, which is what to search for in the translation files.
        try
        {
            return this.resource.getString("INSTALLATION_TAB_Settings");
        }
        catch(Exception e)
        {
            return "!INSTALLATION_TAB_Settings!";
        }
    }
    
    @Override
    public String speedSliderCardTitle()
    {
        try
        {
            return this.resource.getString("speedSliderCardTitle");
        }
        catch(Exception e)
        {
            return "!speedSliderCardTitle!";
        }
    }
    
    @Override
    public String PROGRAM()
    {
        try
        {
            return this.resource.getString("PROGRAM");
        }
        catch(Exception e)
        {
            return "!PROGRAM!";
        }
    }

    @Override
    public String OperationalModeSourceSafetyProfiSafe()
    {
        // This and the other OperationalModeSource accessors each read their own key. None of them
        // substitutes anything; any placeholder text stored under these keys is returned
        // unchanged.
        try
        {
            return this.resource.getString("OperationalModeSourceSafetyProfiSafe");
        }
        catch(Exception e)
        {
            return "!OperationalModeSourceSafetyProfiSafe!";
        }
    }
    
    @Override
    public String securityHeader()
    {
        try
        {
            return this.resource.getString("securityHeader");
        }
        catch(Exception e)
        {
            return "!securityHeader!";
        }
    }

    @Override
    public String confirmJointZeroing()
    {
        try
        {
            return this.resource.getString("confirmJointZeroing");
        }
        catch(Exception e)
        {
            return "!confirmJointZeroing!";
        }
    }

    @Override
    public String configureInstallationAction()
    {
        try
        {
            return this.resource.getString("configureInstallationAction");
        }
        catch(Exception e)
        {
            return "!configureInstallationAction!";
        }
    }

    @Override
    public String localControlRequiredToRecover()
    {
        try
        {
            return this.resource.getString("localControlRequiredToRecover");
        }
        catch(Exception e)
        {
            return "!localControlRequiredToRecover!";
        }
    }

    @Override
    public String forceTorqueCalibration()
    {
        try
        {
            return this.resource.getString("forceTorqueCalibration");
        }
        catch(Exception e)
        {
            return "!forceTorqueCalibration!";
        }
    }

    @Override
    public String OperationalModeSourceUnknown()
    {
        try
        {
            return this.resource.getString("OperationalModeSourceUnknown");
        }
        catch(Exception e)
        {
            return "!OperationalModeSourceUnknown!";
        }
    }
    
    @Override
    @Deprecated
    public String get(String key)
    {
        // Generic lookup by any key, with the same fallback rule as the named accessors. A missing
        // key "abc" returns "!abc!". A null key makes getString throw NullPointerException, which
        // is caught and returns "!null!".
        try
        {
            return this.resource.getString(key);
        }
        catch(Exception e)
        {
            return "!"+key+"!";
        }
    }
    
    @Override
    public boolean contains(String key)
    {
        // Unlike the accessors, there is no try here. ResourceBundle.containsKey throws
        // NullPointerException for a null key, so callers must not pass null. It reports true for
        // keys found in this bundle or in its parent chain.
        return this.resource.containsKey(key);
    }
    
    @Override
    public Iterable<String> getKeys()
    {
        // getKeys on a ResourceBundle enumerates the keys of this bundle and its parents. The
        // wrapper exposes that enumeration as an Iterable so callers can use it in a for-each
        // loop.
        return new IterableEnumerationWrapper(this.resource.getKeys());
    }
    
    public TextResource getDefaultLocale()
    {
        // Builds a new instance over the already loaded root bundle instead of calling getBundle
        // again. The result's lookups, contains and getKeys all work against Locale.ROOT text,
        // whatever locale this instance uses.
        return new TextResourceImpl(this.defaultResource);
    }
    
}
