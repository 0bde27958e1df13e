/*
 * A fixed static array of services in display order. A row's position in ServiceActivity indexes
 * straight into it. The constructor's string arguments run: title, documents, a procedure text,
 * responsible person, duration and fee. The test reads these fields back for index 1.
 */
package com.ixtatia.sunkoshiruralmun.Services;

import com.ixtatia.sunkoshiruralmun.Models.Services;

/**
 * The services that ServiceActivity lists and ServiceDetailActivity shows by index.
 */
public class ServiceService {
    /**
     * There are three entries. The test expects exactly three rows, and index 1 opening the second
     * service.
     */
    public static Services[] bardghatServiceArray = new Services[] {
            new Services(1, "जन्म दर्ता", "बच्चाको आमा वा बुबाको नागरिकताको प्रतिलिपि, अस्पतालको जन्म प्रमाण", "वडा कार्यालयमा सूचना फाराम भरी निवेदन दिने र प्रमाणपत्र लिने", "वडा सचिव", "सोही दिन", "३५ दिनभित्र निःशुल्क"),
            new Services(2, "मृत्यु दर्ता", "मृतकको नागरिकताको प्रतिलिपि, सूचकको नागरिकताको प्रतिलिपि", "वडा कार्यालयमा सूचना फाराम भरी निवेदन दिने र प्रमाणपत्र लिने", "वडा सचिव", "सोही दिन", "३५ दिनभित्र निःशुल्क"),
            new Services(3, "नागरिकता सिफारिस", "जन्म दर्ता प्रमाणपत्र, बुबा वा आमाको नागरिकताको प्रतिलिपि, दुई प्रति फोटो", "वडा कार्यालयमा निवेदन दिने र वडा अध्यक्षको सिफारिस लिने", "वडा अध्यक्ष", "सोही दिन", "रु. २००"),
    };
}
