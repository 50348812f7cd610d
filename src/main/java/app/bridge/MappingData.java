package app.bridge;

// Takes the widget path of NamespaceLibrary. Nothing in this tree tells what the mapping-data table holds, so
// nothing is done with it (README, "Test automation").
public class MappingData {
    public static void initMappingDataTable(String[] path) {
    }
}
