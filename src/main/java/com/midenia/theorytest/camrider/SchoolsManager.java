/*
 * Loads the school catalogue once from bundled assets and keeps it in memory. A top-level property
 * list names one file per group. The constructor parses that list, then parses each named file and
 * appends a School for each dict it holds, so the full list exists as soon as instance returns.
 * The Context is used only during construction, to open assets and resolve drawables. Fields are
 * read by position, so the asset files must keep their element order for the values to line up.
 */
package com.midenia.theorytest.camrider;

import android.content.Context;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SchoolsManager {

    /**
     * Index asset whose string elements give the base names of the group files, each opened as
     * that name plus ".plist".
     */
    private static final String SCHOOLS_LIST_FILE = "schoollist.plist";

    private static SchoolsManager instance;

    /**
     * Creates the manager on the first call and returns that same one afterwards; Context
     * arguments passed on later calls are ignored.
     */
    public static SchoolsManager instance(Context context) {
        if (instance == null) {
            synchronized (SchoolsManager.class) {
                instance = new SchoolsManager(context);
            }
        }
        return instance;
    }

    /**
     * Filled only during construction and returned as-is, so a change a caller makes to it is seen
     * by every other caller.
     */
    private List<School> schools = new ArrayList<>();


    private SchoolsManager(Context context) {
        String[] schoolsFileNames = parseSchoolsList(context, SCHOOLS_LIST_FILE);
        if (schoolsFileNames != null) {
            for (String schoolsFileName: schoolsFileNames) {
                parseSchoolsInfo(context,  String.format("%s.plist", schoolsFileName));
            }
        }
    }

    public List<School> getSchools() {
        return schools;
    }

    /**
     * Collects the text of every string element in document order. For example, a file with
     * entries "a" and "b" yields {"a", "b"}. Each value is read from the element's first child
     * node, so every string element needs text content.
     */
    private String[] parseSchoolsList(Context context, String fileName) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder = null;
        try {
            dBuilder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        Document doc = null;
        try (InputStream is = context.getAssets().open(fileName)) {
            doc = dBuilder.parse(is);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

        // normalize merges adjacent text nodes, so item(0) below holds the whole text of each
        // element.
        doc.getDocumentElement().normalize();

        NodeList stringsArray = doc.getElementsByTagName("string");

        String[] schoolsList = new String[stringsArray.getLength()];

        for (int i = 0; i < stringsArray.getLength(); i++) {
            Element stringElement = (Element) stringsArray.item(i);

            NodeList name = stringElement.getChildNodes();

            schoolsList[i] = name.item(0).getNodeValue();
        }

        return schoolsList;
    }

    /**
     * Same parse as parseSchoolsList, deferred until subscription; parser and asset failures are
     * emitted as onError rather than printed.
     */
    private Observable<String[]> getSchoolsList(Context context, String fileName) {
        return Observable.defer(() -> {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = null;
            try {
                dBuilder = factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                return Observable.error(e);
            }
            Document doc = null;
            try (InputStream is = context.getAssets().open(fileName)) {
                doc = dBuilder.parse(is);
            } catch (SAXException e) {
                return Observable.error(e);
            } catch (IOException e) {
                return Observable.error(e);
            }

            doc.getDocumentElement().normalize();

            NodeList stringsArray = doc.getElementsByTagName("string");

            String[] schoolsList = new String[stringsArray.getLength()];

            for (int i = 0; i < stringsArray.getLength(); i++) {
                Element stringElement = (Element) stringsArray.item(i);

                NodeList name = stringElement.getChildNodes();

                schoolsList[i] = name.item(0).getNodeValue();
            }

            return Observable.just(schoolsList);
        });
    }

    /**
     * Parses one group file. Each dict element becomes one School, and the Schools are appended in
     * document order.
     */
    private void parseSchoolsInfo(Context context, String fileName) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder = null;
        try {
            dBuilder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        Document doc = null;
        try (InputStream is = context.getAssets().open(fileName)) {
            doc = dBuilder.parse(is);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        doc.getDocumentElement().normalize();
        
        // getElementsByTagName searches all descendants, so a dict nested inside another dict is
        // also counted.
        NodeList dictArray = doc.getElementsByTagName("dict");

        for (int i = 0; i < dictArray.getLength(); i++) {
            Element dictElement = (Element) dictArray.item(i);

            // School fields are taken by their position among the dict's string values
            NodeList stringsArray = dictElement.getElementsByTagName("string");
            
            String provider = ((Element) stringsArray.item(0)).getChildNodes().item(0).getNodeValue();
            // The lower-cased icon name is looked up as a drawable in this app's package;
            // getIdentifier returns 0 when no drawable has that name.
            String icon = ((Element) stringsArray.item(1)).getChildNodes().item(0).getNodeValue().toLowerCase();
            int iconResourceId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
            // The string values at indices 2, 4 and 8 are not read.
            String office = ((Element) stringsArray.item(3)).getChildNodes().item(0).getNodeValue();
            String link = ((Element) stringsArray.item(5)).getChildNodes().item(0).getNodeValue();
            String telephone = ((Element) stringsArray.item(6)).getChildNodes().item(0).getNodeValue();
            String address = ((Element) stringsArray.item(7)).getChildNodes().item(0).getNodeValue();
            String description = ((Element) stringsArray.item(9)).getChildNodes().item(0).getNodeValue();

            // The first two real elements give latitude and then longitude; Double.parseDouble
            // throws NumberFormatException on text that is not a number.
            NodeList coordinatesArray = dictElement.getElementsByTagName("real");

            double latitude = Double.parseDouble(((Element) coordinatesArray.item(0)).getChildNodes().item(0).getNodeValue());
            double longitude = Double.parseDouble(((Element) coordinatesArray.item(1)).getChildNodes().item(0).getNodeValue());

            School school = new School(provider, iconResourceId, office, latitude, longitude, link, telephone, address, description);
            schools.add(school);
        }
    }
}
