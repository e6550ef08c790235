package com.sytanor.launcher;

/**
 * Repeats a held step: each run moves the picker's current value up or down by one and reposts
 * itself after repeatDelay, until neither incrementing nor decrementing is set.
 */
class NumberPickerChangeRunnable implements Runnable {
        final NumberPicker picker;

        NumberPickerChangeRunnable(NumberPicker picker) {
            this.picker = picker;
        }

        @Override
        public void run() {
            if(picker.incrementing) {
				 picker.changeCurrent(picker.current + 1);
                 picker.handler.postDelayed(this, picker.repeatDelay);
			} else if(picker.decrementing) {
				 picker.changeCurrent(picker.current - 1);
                 picker.handler.postDelayed(this, picker.repeatDelay);
			}
        }
}
