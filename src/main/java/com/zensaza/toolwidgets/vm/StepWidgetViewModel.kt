/*
 * Declares a view model that adds nothing to AndroidViewModel beyond taking the Application it is
 * built with.
 */
package com.zensaza.toolwidgets.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class StepWidgetViewModel(application: Application) : AndroidViewModel(application)
