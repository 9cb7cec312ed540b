/*
 * Builds BeComboBox controls whose items follow a ViewableList and whose selection or text stays
 * in step with a property. createCombobox sets up a box with fixed defaults. addControls copies
 * each add and remove on the list into comboBox.values and moves selectedIndex to match.
 * bindToProperty, or bindToPropertyForEdit for editable boxes, then links selectedIndex (and text)
 * to the property in both directions, and a guard stops each side's update from echoing back. Each
 * public overload ends in one of the two builders, which call addControls before binding, so the
 * starting index refers to items already in the box.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.intellij.ide.IdeBundle
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontSize
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeTextBoxSettings
import com.jetbrains.ide.model.uiautomation.UpdateSourceTrigger
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.util.BeLocalCookie
import com.jetbrains.rd.ui.bedsl.extensions.bind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.adviseWithPrev

/**
 * Sets each setting explicitly. selectedIndex starts at 0 even with no items, and the first Add
 * handled by addControls resets it.
 */
private fun createCombobox(isEditable: Boolean = false, id: String? = "", updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged) : BeComboBox = BeComboBox(BeTextBoxSettings(updateSourceTrigger)).apply {
    beInit(id)

    this.isEditable.value = isEditable
    text.value = ""
    selectedIndex.value = 0

    validationResult.set(ValidationResult().apply { icon.value = null })
    validationStyle.set(ValidationStyle.Border)
    settings.textSettings.fontStyle.set(BeFontStyle.DEFAULT)
    settings.textSettings.fontSize.set(BeFontSize.DEFAULT)
    settings.readonly.value = false
    settings.useCamelHumps.value = false
}

/**
 * description starts empty, so t.toString() is always used. An empty result returns the
 * "name.invalid" label. Otherwise the label's controlId holds the same text, which
 * bindToPropertyForEdit reads back when an item is picked.
 */
private fun <T:Any?> getControlFromValue(t: T, present: ((T)->BeControl)? = null): BeControl {
    val invalidValue = label ( IdeBundle.message("name.invalid"))
    val result = if (present != null) present(t) else {
        var description = ""
        if (description.isEmpty()) description = t.toString()
        if (description.isEmpty()) return invalidValue
        label(description).apply { controlId.value = t.toString() }
    }
    return result
}

/**
 * Uses the caller's presentation when given, and otherwise a plain label from getControlFromValue.
 * A null result makes addControls skip the item.
 */
private fun <T: Any?> buildItem(value: T, present: ((T)->BeControl)?) : BeControl? {
    return if (present != null) {
        present(value) ?: return null
    }
    else
    {
        getControlFromValue(value)
    }
}

private fun <T: Any> addControls(comboBox: BeComboBox, lifetime: Lifetime, comboValues: ViewableList<T>, present: ((T)->BeControl)?) {
    comboValues.adviseAddRemove(lifetime) { h, index, e ->
        val comboBoxValues = comboBox.values
        // Read before the box is changed, so the comparisons below use the selection as it was
        // before this add or remove.
        val selectedIndex = comboBox.selectedIndex.value
        if (h == AddRemove.Add) {
            val item = buildItem(e, present) ?: return@adviseAddRemove
            comboBoxValues.add(index, item)

            // Applies to the first item, or when nothing is selected. Only a non-editable box
            // auto-selects index 0, and setting -1 first makes the change fire even if the index
            // was already 0. An editable box keeps no selection, so the typed text stays.
            if (selectedIndex < 0 || comboBoxValues.size == 1) {
                if (!comboBox.isEditable.value) {
                    comboBox.selectedIndex.value = -1
                    comboBox.selectedIndex.value = 0
                }
            }
            else if (selectedIndex >= index) {
                comboBox.selectedIndex.value++
            }

        } else {
            // A remove at an index the box never received (for example a skipped item) is ignored.
            if (comboBoxValues.size <= index)
                return@adviseAddRemove
            comboBoxValues.removeAt(index)
            if (!lifetime.isAlive) return@adviseAddRemove
            val count = comboBoxValues.size
            // Removing an item after the selected one leaves the selection as it is.
            if (selectedIndex < index || count < 0) return@adviseAddRemove
            // Removing the selected item clears it and then selects the same slot, or the one
            // before it if the last item went. For example, with 3 items and 2 selected, removing
            // 2 leaves count 2, and index == count selects 1. In the else branch, selected 4 with
            // 1 removed becomes 3.
            if (selectedIndex == index) {
                //need reset to notify another row
                comboBox.selectedIndex.value = -1
                //if last index was selected after removing select previous
                comboBox.selectedIndex.value = index + if (index == count) -1 else 0
            } else  comboBox.selectedIndex.value += if (selectedIndex == 0) +1 else -1
        }
    }
}

/**
 * Starts at the property value's index, or 0 if the value is absent. localCookie is set around
 * each write so the other handler, reached through that write, returns at once.
 */
private fun <T: Any> bindToProperty(property: IProperty<T>, lifetime: Lifetime, comboBox: BeComboBox, valueList: IMutableViewableList<T>)
{
    val value = property.value
    comboBox.selectedIndex.value = if (valueList.contains(value)) valueList.indexOf(value) else 0
    var localCookie = false
    comboBox.selectedIndex.advise(lifetime) action@{
        if (localCookie)
            return@action
        localCookie = true
        // An index out of range, such as -1, writes back the value captured at bind time, not the
        // property's current value.
        property.value = if ((valueList.size > it) && (it >= 0)) valueList[it] else value
        localCookie = false
    }
    // The first notification has no previous value and is skipped, so only the assignment above
    // sets the starting index.
    property.change.adviseWithPrev(lifetime) action@{
        m, it ->
        if ((localCookie) || !m.hasValue) return@action
        localCookie = true
        // For a value not in the list, an editable box shows no selection (-1) and any other box
        // falls back to 0.
        comboBox.selectedIndex.value = if (valueList.contains(it)) valueList.indexOf(it) else if (comboBox.isEditable.value) -1 else 0
        localCookie = false
    }
}



/**
 * An empty selectedValue falls back to values.first(), which throws on an empty list.
 * handleSelected is attached to the new property, so it sees every value written by the box.
 */
fun combobox(lifetime: Lifetime, values: List<String>, selectedValue: String = "", id: String? = "", handleSelected: (String) -> Unit): BeComboBox
{
    var property = Property(selectedValue.takeIf { !it.isNullOrEmpty() } ?: values.first() )
    property.advise(lifetime, handleSelected)
    return combobox(property, lifetime, values, id, { text: String -> label(text) })
}

/**
 * Like the string version, a null selectedValue falls back to values.first(). presentation may be
 * null, which gives plain labels from toString.
 */
fun<T: Any> combobox(lifetime: Lifetime, values: List<T>, selectedValue: T? = null, id: String? = "", handleSelected: (T) -> Unit,  presentation: ((T) -> BeControl)? = null): BeComboBox
{
    var property = Property( selectedValue ?: values.first() )
    property.advise(lifetime, handleSelected)
    return combobox(property, lifetime, values, id, presentation)
}

/**
 * addControls must run first. bindToProperty looks values up by index in the same list that fills
 * comboBox.values.
 */
fun<T: Any> combobox(property: IProperty<T>, lifetime: Lifetime, values: ViewableList<T>, id: String? = "", presentation: ((T)->BeControl)? = null): BeComboBox
{
    val comboBox = createCombobox(id = id)
    addControls(comboBox, lifetime, values, presentation)
    bindToProperty(property, lifetime, comboBox, values)
    return comboBox
}

/**
 * Copies the list into a new ViewableList, so later changes to the source list do not reach the
 * box.
 */
fun<T: Any> combobox(property: IProperty<T>, lifetime: Lifetime, values: List<T>, id: String? = "", presentation: ((T)->BeControl)? = null): BeComboBox
{
    return combobox(property, lifetime, ViewableList<T>().apply { values.forEach { this.add(it) } }, id, presentation)
}

/**
 * Items are every constant of T in declaration order, each shown as a label from getText.
 */
inline fun <reified T : Enum<T>> comboboxFromEnum(lifetime: Lifetime, id: String = "", selectedValue: T? = null, noinline handleSelected: (T) -> Unit,  noinline getText : (T) -> String = { it.toString() }): BeControl
{
    return combobox(lifetime, enumValues<T>().toList(), selectedValue, id, handleSelected, { e: T -> label(getText(e)) })
}
inline fun <reified T : Enum<T>> comboboxFromEnum(property: IProperty<T>, lifetime: Lifetime, id: String = "", noinline getText : (T) -> String = { it.toString() }): BeControl
{
    return combobox(property, lifetime, enumValues<T>().toList(), id, { e: T -> label(getText(e)) })
}



/**
 * Unlike combobox, an empty list is allowed here: the start value falls back to the first item and
 * then to "".
 */
fun editableCombobox(lifetime: Lifetime, values: List<String>, initialValue: String?= null, id: String? = "", updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged,
                     handleSelected: (String) -> Unit): BeComboBox {

    var property = Property(initialValue ?: values.firstOrNull() ?: "")
    property.advise(lifetime, handleSelected)

    return editableCombobox(property, lifetime, values, id, updateSourceTrigger,
        { text: String -> label(text).apply { controlId.value = text } }, { text: String -> text })
}

/**
 * Each label's controlId is set to its text, so picking an item can copy that text back into the
 * property.
 */
fun editableCombobox(property: IProperty<String>, lifetime: Lifetime, values: List<String>, id: String? = "", updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged): BeComboBox {
    return editableCombobox(property, lifetime,values,id, updateSourceTrigger,
        { text: String -> label(text).apply { controlId.value = text } }, { text: String -> text })
}

fun editableCombobox(property: IProperty<String>, lifetime: Lifetime, values: ViewableList<String>, id: String? = "", updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged): BeComboBox {
    return editableCombobox(property, lifetime,values,id, updateSourceTrigger,
        { text: String -> label(text).apply { controlId.value = text } }, { text: String -> text })
}

/**
 * Converts the list to a mutable copy. Edits to the caller's list are not followed.
 */
fun<T: Any> editableCombobox(property: IProperty<String>, lifetime: Lifetime, values: List<T>, id: String? = "",
                              updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged,
                              presentation: (T)->BeControl,
                              getElementFromString:(String)->T): BeComboBox {
    return editableCombobox(property, lifetime,ViewableList(values.toMutableList()),id, updateSourceTrigger, presentation, getElementFromString)
}

fun<T: Any> editableCombobox(property: IProperty<String>, lifetime: Lifetime, values: ViewableList<T>, id: String? = "",
                              updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged,
                              presentation: (T)->BeControl,
                              getElementFromString:(String)->T): BeComboBox {
    val comboBox = createCombobox(isEditable =  true, id = id, updateSourceTrigger = updateSourceTrigger)
    addControls(comboBox, lifetime, values, presentation)
    bindToPropertyForEdit(property, lifetime, comboBox, values, getElementFromString)
    return comboBox
}

/**
 * The property's text is the source. Its element form, from elementFromString, is looked up in
 * valueList to find the matching index.
 */
fun<T: Any> bindToPropertyForEdit(property: IProperty<String>, lifetime: Lifetime, comboBox: BeComboBox, valueList: ViewableList<T>,
                                   elementFromString:(String)->T) {
    val value = property.value
    val valueFromString = elementFromString(value)
    // Text that matches no element leaves no selection but is still shown as typed.
    comboBox.selectedIndex.value = if (valueList.contains(valueFromString)) valueList.indexOf(valueFromString) else -1
    comboBox.text.value = value
    val localCookie = BeLocalCookie()
    val realTextProperty = property
    // After this bind, the property and comboBox.text stay equal, so writes to either one reach
    // the handlers below.
    property.bind(lifetime, comboBox.text)

    // Typing text that converts to no element in the list clears the selection.
    comboBox.text.change.advise(lifetime) {
        localCookie.Execute {
            if (!valueList.contains(elementFromString(it))) {
                comboBox.selectedIndex.value = -1
            }
        }
    }
    // Picking an item copies its controlId into the property, and the bind carries it to the text.
    // An index of -1 (such as the one set by the text handler), an index out of range, or a null
    // controlId leaves the text unchanged.
    comboBox.selectedIndex.change.advise(lifetime) {
        localCookie.Execute{
            if (it < 0 || comboBox.values.size <= it)
                return@Execute
            //If user selected some value in list - use it
            realTextProperty.value = comboBox.values[it].controlId.value ?: return@Execute
        }
    }
}
