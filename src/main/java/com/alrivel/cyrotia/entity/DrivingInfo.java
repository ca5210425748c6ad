/*
 * Holds the text fields of a driving licence and of a vehicle licence as two sections, plus a
 * direction value and a log id. Each section is an inner class whose Chinese-named fields each
 * point to a small wrapper holding one words string. Every wrapper's getWords turns a missing
 * value into "". All the nested classes are inner, not static, so code that creates them directly
 * needs an enclosing DrivingInfo instance. Either section, or any field in it, can be null, so
 * callers must check both the section and the wrapper before calling getWords.
 */
package com.alrivel.cyrotia.entity;

public class DrivingInfo {
    public int direction;
    public String log_id;
    public DrivingResult Driving_result;
    public VehicleResult Vehicle_result;

    /**
     * Vehicle licence fields. The Chinese field names are also the labels toString prints, so
     * renaming a field changes that output too.
     */
    public class VehicleResult{
        public Address 住址;
        public UsingNature 使用性质;
        public EngineNumber 发动机号码;
        public ReleaseDate 发证日期;
        public PlateNumber 号牌号码;
        public BrandModels 品牌型号;
        public Owner 所有人;
        public RegistrationDate 注册日期;
        public VehicleType 车辆类型;
        public VehicleIdentificationCode 车辆识别代号;

        /**
         * The wrappers have no toString of their own, so this prints the class name and hash of
         * each set field, not its words, and "null" for unset ones.
         */
        @Override
        public String toString() {
            return "VehicleResult{" +
                    "住址=" + 住址 +
                    ", 使用性质=" + 使用性质 +
                    ", 发动机号码=" + 发动机号码 +
                    ", 发证日期=" + 发证日期 +
                    ", 号牌号码=" + 号牌号码 +
                    ", 品牌型号=" + 品牌型号 +
                    ", 所有人=" + 所有人 +
                    ", 注册日期=" + 注册日期 +
                    ", 车辆类型=" + 车辆类型 +
                    ", 车辆识别代号=" + 车辆识别代号 +
                    '}';
        }
    }

    /**
     * Driving licence fields; 住址 uses the same Address wrapper type as VehicleResult.
     */
    public class DrivingResult{

        public Address 住址;
        public QuasiDriving 准驾车型;
        public BirthDate 出生日期;
        public FirstIssueDate 初次领证日期;
        public Nationality 国籍;
        public Name 姓名;
        public Gender 性别;
        public ValidTerm 有效期限;
        public EffectiveDate 有效起始日期;
        public CardNumber 证号;

        @Override
        public String toString() {
            return "DrivingResult{" +
                    "住址=" + 住址 +
                    ", 准驾车型=" + 准驾车型 +
                    ", 出生日期=" + 出生日期 +
                    ", 初次领证日期=" + 初次领证日期 +
                    ", 国籍=" + 国籍 +
                    ", 姓名=" + 姓名 +
                    ", 性别=" + 性别 +
                    ", 有效期限=" + 有效期限 +
                    ", 有效起始日期=" + 有效起始日期 +
                    ", 证号=" + 证号 +
                    '}';
        }
    }

    /**
     * Address and every wrapper below differ only in name. words is package-private and has no
     * setter, so it can only be filled from this package or by reflection, and getWords returns ""
     * when it was never set.
     */
    public class Address{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class UsingNature{
        String words;

        public String getWords() {
            return words == null ? "":words ;
        }
    }
    public class EngineNumber{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class ReleaseDate{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class PlateNumber{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class BrandModels{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class Owner{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class RegistrationDate{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }

    public class VehicleType{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class VehicleIdentificationCode{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }

    public class QuasiDriving{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class BirthDate{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class FirstIssueDate{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class Nationality{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class Name{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class Gender{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class ValidTerm{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }

    public class EffectiveDate{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }
    public class CardNumber{
        String words;

        public String getWords() {
            return words == null ? "" : words;
        }
    }

    public int getDirection() {
        return direction;
    }


    /**
     * Maps a missing log id to "".
     */
    public String getLog_id() {
        return log_id == null ? "" : log_id;
    }


    /**
     * Returns the section as stored, possibly null, unlike getLog_id, which maps null to "".
     */
    public DrivingResult getDriving_result() {
        return Driving_result;
    }

    public VehicleResult getVehicle_result() {
        return Vehicle_result;
    }

    @Override
    public String toString() {
        return "DrivingInfo{" +
                "direction=" + direction +
                ", log_id='" + log_id + '\'' +
                ", Driving_result=" + Driving_result +
                ", Vehicle_result=" + Vehicle_result +
                '}';
    }
}
