/*
 * Declares the localized texts used by the user interface. Each method is bound to a text key by
 * its Key annotation and returns the text stored under that key. Most methods take no argument.
 * operationalMode and UnableToChangeOperationalMode each take one value that is passed along to
 * the stored text. The interface also declares get, contains and getKeys, which work on raw key
 * strings. The ProviderType annotation marks this as an OSGi interface meant to be implemented by
 * the providing bundle rather than by its consumers.
 */
package com.ur.g5;

import com.ur.lang.resources.Key;
import com.ur.swing.i18n.LocalizationResource;
import com.ur.view.constants.dev.OperationalMode;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Localized text resources; each method returns the text stored
 * under the key given in its {@link Key} annotation.
 */
@ProviderType
public interface TextResource extends LocalizationResource {

  /**
   * The text is found by the key in the annotation, not by the method name, so renaming a method
   * leaves the lookup unchanged, while editing the annotation value changes which text is
   * returned.
   */
  @Key("doNotShowAgain")
  String doNotShowAgain();

  @Key("jointsFailed")
  String jointsFailed();

  @Key("OperationalModeSourceDashboardServer")
  String OperationalModeSourceDashboardServer();

  @Key("jointsVerificationAction")
  String jointsVerificationAction();

  @Key("jointsVerificationMessage")
  String jointsVerificationMessage();

  @Key("manualHighSpeedConfirmationExplanation")
  String manualHighSpeedConfirmationExplanation();

  @Key("allJoints")
  String allJoints();

  @Key("unlockJointZeroingDescription")
  String unlockJointZeroingDescription();

  @Key("passwordHeader")
  String passwordHeader();

  /**
   * The method keeps the key's exact spelling, including its upper case; MANUAL, AUTOMATIC,
   * PROGRAM and INSTALLATION follow the same pattern.
   */
  @Key("MANUAL")
  String MANUAL();

  @Key("runScreenSettings")
  String runScreenSettings();

  @Key("jointsSuccessfullyZeroed")
  String jointsSuccessfullyZeroed();

  @Key("Yes")
  String Yes();

  @Key("FileSave")
  String FileSave();

  @Key("ipAddress")
  String ipAddress();

  @Key("jointZeroingWarningMessage")
  String jointZeroingWarningMessage();

  @Key("manualHighSpeedConfirmationTitle")
  String manualHighSpeedConfirmationTitle();

  @Key("programRobotAction")
  String programRobotAction();

  @Key("unlockJointZeroing")
  String unlockJointZeroing();

  @Key("limit")
  String limit();

  @Key("jointsOk")
  String jointsOk();

  @Key("FileOpen")
  String FileOpen();

  @Key("speedSliderCheckBoxTitle")
  String speedSliderCheckBoxTitle();

  @Key("speedLimit")
  String speedLimit();

  @Key("jointsVerifiedMessage")
  String jointsVerifiedMessage();

  @Key("Exit")
  String Exit();

  @Key("selectJointsToZero")
  String selectJointsToZero();

  @Key("freedriveButtonHasChanged")
  String freedriveButtonHasChanged();

  /**
   * One of seven OperationalModeSource keys, each declared as its own no-argument method rather
   * than one method taking the source as a parameter.
   */
  @Key("OperationalModeSourceSafetyIO")
  String OperationalModeSourceSafetyIO();

  @Key("whatDoFirst")
  String whatDoFirst();

  @Key("speedSliderDescription")
  String speedSliderDescription();

  @Key("switchToLocalControl")
  String switchToLocalControl();

  @Key("FileInstallation")
  String FileInstallation();

  /**
   * @param  mode an argument passed to the lexical resource
   * @return the resource string
   */
  @Key("operationalMode")
  String operationalMode(
          Enum<OperationalMode> mode);

  @Key("Control")
  String Control();

  @Key("OperationalModeSourceSafetyUI")
  String OperationalModeSourceSafetyUI();

  @Key("OperationalModeSourceUI")
  String OperationalModeSourceUI();

  @Key("ProfisafeDisabledProfinetStillRunning")
  String ProfisafeDisabledProfinetStillRunning();

  @Key("manualHighSpeedConfirmationWarning")
  String manualHighSpeedConfirmationWarning();

  @Key("jointsVerified")
  String jointsVerified();

  @Key("INSTALLATION")
  String INSTALLATION();

  @Key("moveAndVerifyTheJoints")
  String moveAndVerifyTheJoints();

  /**
   * Distinct from operationalMode: this key names a fixed text and takes no mode argument.
   */
  @Key("operationalModePasswordSet")
  String operationalModePasswordSet();

  @Key("robotSelfTest")
  String robotSelfTest();

  @Key("OperationalModeSourceNone")
  String OperationalModeSourceNone();

  @Key("gettingStarted")
  String gettingStarted();

  /**
   * @param  mode an argument passed to the lexical resource
   * @return the resource string
   */
  @Key("UnableToChangeOperationalMode")
  String UnableToChangeOperationalMode(
          String mode);

  @Key("FileNew")
  String FileNew();

  /**
   * The key uses underscores while the method is camel case, so callers call
   * panelLockedDescription() but the text is stored under panel_locked_description.
   */
  @Key("panel_locked_description")
  String panelLockedDescription();

  @Key("jointsVerification")
  String jointsVerification();

  @Key("preferencesHeader")
  String preferencesHeader();

  @Key("zeroJoints")
  String zeroJoints();

  /**
   * This key differs from doNotShowAgain, so each of the two has its own stored text.
   */
  @Key("dontShowThisDialogAgain")
  String dontShowThisDialogAgain();

  @Key("No")
  String No();

  @Key("runningAtFullSpeed")
  String runningAtFullSpeed();

  @Key("jointZeroing")
  String jointZeroing();

  @Key("systemHeader")
  String systemHeader();

  @Key("AUTOMATIC")
  String AUTOMATIC();

  @Key("FileSaveInstallationAs")
  String FileSaveInstallationAs();

  @Key("speedScale")
  String speedScale();

  @Key("runProgramAction")
  String runProgramAction();

  @Key("howToSwitchProfileMode")
  String howToSwitchProfileMode();

  /**
   * As with panelLockedDescription, the method name and the key differ; the text is stored under
   * panel_locked_title.
   */
  @Key("panel_locked_title")
  String panelLockedTitle();

  /**
   * The key is INSTALLATION_TAB_Settings, while the method is named installationTabSettings; only
   * the annotation value decides the lookup.
   */
  @Key("INSTALLATION_TAB_Settings")
  String installationTabSettings();

  @Key("speedSliderCardTitle")
  String speedSliderCardTitle();

  @Key("PROGRAM")
  String PROGRAM();

  @Key("OperationalModeSourceSafetyProfiSafe")
  String OperationalModeSourceSafetyProfiSafe();

  @Key("securityHeader")
  String securityHeader();

  @Key("confirmJointZeroing")
  String confirmJointZeroing();

  @Key("configureInstallationAction")
  String configureInstallationAction();

  @Key("localControlRequiredToRecover")
  String localControlRequiredToRecover();

  @Key("forceTorqueCalibration")
  String forceTorqueCalibration();

  /**
   * This is the last method bound to a key; the methods that follow look up text by a key string
   * passed at run time instead of by annotation.
   */
  @Key("OperationalModeSourceUnknown")
  String OperationalModeSourceUnknown();


  /**
   * Returns the text stored for the given key.
   * 
   * @param key
   *          the resource for which to return the translation.
   * @return the requested translation.
   */
  public String get( String key );

  /**
   * Checks if the requested resource String is defined.
   * 
   * @param key
   *          the resource to find.
   * @return true if the key could be found, false otherwise.
   */
  public boolean contains(final String key);

  /**
   * Returns all keys known to this localizer.
   * 
   * @return the keys
   */
  public Iterable<String> getKeys(); }
