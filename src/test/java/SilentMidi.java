/*
 * Supplies a MIDI device provider with a single description, INFO, whose Device serves as both
 * synthesizer and receiver. A caller can open the device, take the device itself as its receiver
 * and send messages, which send discards. The device keeps only an open flag, and most other
 * queries return fixed empty answers such as zero, -1, false, null, an empty list or an empty
 * array.
 */
import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Patch;
import javax.sound.midi.Receiver;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Transmitter;
import javax.sound.midi.VoiceStatus;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Stand-in for the phone's sound device in the tests, where the machine has none: a synthesizer
 * that takes every message and sounds nothing, so MMAPI's MIDI player can be made and started.
 * Chosen by the javax.sound.midi.Synthesizer and Receiver properties that the build sets for tests.
 */
public class SilentMidi extends MidiDeviceProvider {
    /**
     * The empty braces make an anonymous subclass, because MidiDevice.Info's constructor is
     * protected.
     */
    static final MidiDevice.Info INFO = new MidiDevice.Info("silent", "tests", "plays nothing", "1") {
    };

    public MidiDevice.Info[] getDeviceInfo() {
        return new MidiDevice.Info[] {INFO};
    }

    /**
     * Any requested description gets a new Device, so each caller has its own open flag.
     */
    public MidiDevice getDevice(MidiDevice.Info info) {
        return new Device();
    }

    static class Device implements Synthesizer, Receiver {
        private boolean open;

        public MidiDevice.Info getDeviceInfo() {
            return INFO;
        }

        public void open() {
            open = true;
        }

        public void close() {
            open = false;
        }

        public boolean isOpen() {
            return open;
        }

        /**
         * -1 is the Java Sound answer for a device that keeps no time position.
         */
        public long getMicrosecondPosition() {
            return -1;
        }

        /**
         * -1 reports no limit on receivers and 0 reports no transmitters at all, which
         * getTransmitter matches by throwing.
         */
        public int getMaxReceivers() {
            return -1;
        }

        public int getMaxTransmitters() {
            return 0;
        }

        public Receiver getReceiver() {
            return this;
        }

        public java.util.List<Receiver> getReceivers() {
            return java.util.Collections.<Receiver>singletonList(this);
        }

        public Transmitter getTransmitter() {
            throw new UnsupportedOperationException();
        }

        public java.util.List<Transmitter> getTransmitters() {
            return java.util.Collections.<Transmitter>emptyList();
        }

        /**
         * Every message is discarded, so nothing is ever played.
         */
        public void send(MidiMessage message, long timeStamp) {
        }

        public int getMaxPolyphony() {
            return 0;
        }

        public long getLatency() {
            return 0;
        }

        /**
         * Empty arrays rather than null let callers loop over channels and voices without null
         * checks.
         */
        public MidiChannel[] getChannels() {
            return new MidiChannel[0];
        }

        public VoiceStatus[] getVoiceStatus() {
            return new VoiceStatus[0];
        }

        public boolean isSoundbankSupported(Soundbank soundbank) {
            return false;
        }

        public boolean loadInstrument(Instrument instrument) {
            return false;
        }

        public void unloadInstrument(Instrument instrument) {
        }

        public boolean remapInstrument(Instrument from, Instrument to) {
            return false;
        }

        public Soundbank getDefaultSoundbank() {
            return null;
        }

        public Instrument[] getAvailableInstruments() {
            return new Instrument[0];
        }

        public Instrument[] getLoadedInstruments() {
            return new Instrument[0];
        }

        public boolean loadAllInstruments(Soundbank soundbank) {
            return false;
        }

        public void unloadAllInstruments(Soundbank soundbank) {
        }

        public boolean loadInstruments(Soundbank soundbank, Patch[] patchList) {
            return false;
        }

        public void unloadInstruments(Soundbank soundbank, Patch[] patchList) {
        }
    }
}
