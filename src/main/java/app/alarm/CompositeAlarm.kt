/*
 * Forwards cancel and onAlarm to every added child and reports itself active while any child is;
 * each child change re-notifies this composite's own listeners.
 */
package app.alarm

class CompositeAlarm : AlarmNotifier() {
    private val alarms = mutableListOf<AlertSource>()


    private fun onChildAlarmChanged(child: AlertSource) = notifyListeners()

    override fun isActive(): Boolean = alarms.any { it.isActive }

    fun addAlarm(alarm: AlertSource) {
        if (alarm in alarms) throw IllegalStateException("$alarm has already been added to this");
        alarms.add(alarm)
        alarm.addListener { onChildAlarmChanged(it) }
    }

    override fun cancel() = alarms.forEach { it.cancel() }

    override fun onAlarm(alarm: AlarmModifier) = alarms.forEach { it.onAlarm(alarm) }

}
