package app.model;

public final class PipeDelimitedRecord {
    public String packageName;
    public String label;

    public String version;

    @Override
    public String toString() {
        // Fields are separated by '|'; a null field prints as "null".
        return packageName + "|" + label + "|" + version;
    }
}
