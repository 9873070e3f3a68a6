#!/usr/bin/env python3
"""Stand-in for the clinic's backend (no registry serves it): a small HTTPS server that answers every
endpoint that the app calls (POST /login/api-19/<file>.php) from the data set in
data.json, applies the app's changes to it (log-in devices, cancellations, bookings, HRA answers)
and saves them to a working copy; serves the images and attachments under /login/ from files/login/,
and POST /reset (reload the seed data).

Python 3 standard library only. Usage:
    server.py [port] [--data WORKING.json] [--seed data.json] [--cert cert.pem] [--key key.pem]
Environment: MHV_BACKEND_PORT (default 443), MHV_BACKEND_DATA, MHV_TODAY (yyyy-MM-dd, pins "today").
Day values are sent as epoch seconds of UTC (GMT) midnight of the day; "today" is the local date. The data set's
days are written for its key "today": loading moves them all by the days from that day to today, and the
doctors' session weekdays with them.
"""
import argparse, calendar, datetime as dt, json, math, mimetypes, os, re, shutil, ssl, sys, threading
from collections import defaultdict
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
WORK = os.path.normpath(os.path.join(HERE, "..", "..", "target", "backend"))
FILES = os.path.join(HERE, "files")
LOCK = threading.RLock()
DB = {}
PATHS = {}
WEEKDAYS = ["Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"]
DOSES = ["drugearlymorning", "drugmorning", "druglatemorning", "drugafternoon", "druglateafternoon",
         "drugevening", "drugnight", "druglatenight"]
VITALS = ["bp_sys", "bp_dia", "fasting_sugar", "pp_sugar", "random_sugar", "hbalc", "weight"]


class Fail(Exception):
    """Refusal: answered as {"status":"0","message":...}."""


# ------------------------------------------------------------------ data set
def load(path):
    """The data set moved in time by the days from its "today" (the day it is written for) to today(): every
    yyyy-MM-dd day, and with them the weekdays of the doctors' sessions."""
    with open(path, encoding="utf-8") as f:
        data = json.load(f)
    return shifted(data, (today() - day(data["today"])).days)


def shifted(x, days):
    if isinstance(x, dict):
        return {k: shifted(v, days) for k, v in x.items()}
    if isinstance(x, list):
        return [shifted(v, days) for v in x]
    if isinstance(x, str) and re.fullmatch(r"\d{4}-\d\d-\d\d", x):
        return (day(x) + dt.timedelta(days=days)).isoformat()
    if isinstance(x, str) and x in WEEKDAYS:
        return WEEKDAYS[(WEEKDAYS.index(x) + days) % 7]
    return x


def save():
    tmp = PATHS["data"] + ".tmp"
    with open(tmp, "w", encoding="utf-8") as f:
        json.dump(DB, f, ensure_ascii=False, indent=1)
    os.replace(tmp, PATHS["data"])


def reset():
    DB.clear()
    DB.update(load(PATHS["seed"]))
    save()


# ------------------------------------------------------------------ dates
def today():
    pinned = os.environ.get("MHV_TODAY")
    return dt.date.fromisoformat(pinned) if pinned else dt.date.today()


def now():
    return dt.datetime.combine(today(), dt.datetime.now().time())


def day(s):
    return dt.date.fromisoformat(s)


def epoch(d, hhmm="00:00"):
    """Epoch seconds of the day (and wall-clock time) taken as UTC, as the app's CommonUtils reads them."""
    h, m = map(int, hhmm.split(":")[:2])
    return str(calendar.timegm((d.year, d.month, d.day, h, m, 0)))


def epoch_day(s):
    return epoch(day(s)) if s else ""


def parse_day(s):
    """yyyy-MM-dd, dd-MM-yyyy (also with /) or epoch seconds (milliseconds tolerated) -> date."""
    s = (s or "").strip()
    if re.fullmatch(r"-?\d{9,13}", s):
        n = int(s)
        return dt.datetime.fromtimestamp(n / 1000 if abs(n) > 10 ** 11 else n, dt.timezone.utc).date()
    for fmt in ("%Y-%m-%d", "%d-%m-%Y", "%Y/%m/%d", "%d/%m/%Y"):
        try:
            return dt.datetime.strptime(s, fmt).date()
        except ValueError:
            pass
    return None


def parse_time(s):
    m = re.fullmatch(r"(\d{1,2}):(\d{2})(:\d{2})?", (s or "").strip())
    return "%02d:%s" % (int(m.group(1)), m.group(2)) if m and int(m.group(1)) < 24 else None


def date_range(r):
    """fromdate/todate of a report request; default the six months up to today. todate inclusive."""
    t = parse_day(r.get("todate")) or today()
    f = parse_day(r.get("fromdate")) or t - dt.timedelta(days=182)
    return (f, t) if f <= t else (t, f)


def years(born, on):
    return on.year - born.year - ((on.month, on.day) < (born.month, born.day))


def num(x, places=1):
    return ("%.*f" % (places, x)).rstrip("0").rstrip(".")


# ------------------------------------------------------------------ look-ups
def find_user(name):
    n = (name or "").strip().lower()
    for p in DB["patients"]:
        if n and (n == p["user_id"].lower() or (p["email"] and n == p["email"].lower())):
            return p
    return None


def auth(r):
    """userName = email or user_id; password = plain password or the user's token."""
    p = find_user(r.get("userName"))
    pw = r.get("password", "")
    if not p or not pw or not (pw == p["token"] or (p["password"] and pw == p["password"])):
        raise Fail("Invalid user name or password")
    return p


def by_id(kind, id_, key="id"):
    return next((x for x in DB[kind] if x[key] == id_), None)


def dependants(p):
    return [q for q in DB["patients"] if q["guardian"] == p["user_id"]]


def doc_name(d):
    return "%s %s" % (d["first_name"], d["last_name"])


def user_block(p, extras=True):
    """The common user block of the replies."""
    b = {"id": p["id"], "first_name": p["first_name"], "last_name": p["last_name"], "user_id": p["user_id"],
         "session_id": "", "dependent_of": p["guardian"], "email": p["email"], "dob": epoch_day(p["dob"]),
         "mob_num": p["mob_num"], "country": p["country"], "insuranceid": p["insuranceid"],
         "insuranceby": p["insuranceby"], "role": "1", "doctoralso": p["doctoralso"],
         "ispasswordchanged": p["ispasswordchanged"], "password": p["token"],
         "secuirity_code": p["secuirity_code"], "pay_status": p["pay_status"], "expiry_date": p["expiry_date"]}
    if extras:
        b.update(age=str(years(day(p["dob"]), today())), prof_image=p["prof_image"])
    return b


def short_block(p):
    return {"id": p["id"], "first_name": p["first_name"], "last_name": p["last_name"],
            "user_id": p["user_id"], "session_id": "", "role": "1"}


def person(p, token=False):
    d = {"user_id": p["user_id"], "first_name": p["first_name"], "last_name": p["last_name"]}
    if token:
        d.update(password=p["token"], prof_image=p["prof_image"])
    return d


def ok(result=None, message="ok"):
    out = {"status": "1", "message": message}
    if result is not None:
        out["result"] = result
    return out


# ------------------------------------------------------------------ readings and lab results
def series(uid, param):
    """[(yyyy-MM-dd, HH:mm, value)] ascending, from monitoring readings and lab result lines."""
    field = "hbalc" if param == "hba1c" else param
    out = [(r["date"], r["time"], r[field]) for r in DB["readings"]
           if r["user_id"] == uid and field in VITALS and r[field]]
    for t in DB["lab_tests"]:
        if t["user_id"] == uid:
            out += [(t["test_date"], "12:00", l["result"]) for l in t["results"] if l["param"] == param and l["result"]]
    return sorted(out)


def latest(uid, param):
    s = series(uid, param)
    return s[-1] if s else None


def grade(*pairs):
    """Normal/High/Low of (range name, value) pairs against reference_ranges; the worst one wins."""
    marks = []
    for name, v in pairs:
        lo, hi = map(float, DB["reference_ranges"][name])
        marks.append("Low" if float(v) < lo else "High" if float(v) > hi else "Normal")
    return "High" if "High" in marks else "Low" if "Low" in marks else "Normal"


def bmi(p, weight):
    h = float(p["height"]) / 100
    return float(weight) / (h * h)


def dashboard_graph(p):
    uid, out = p["user_id"], []
    bp = [r for r in DB["readings"] if r["user_id"] == uid and r["bp_sys"] and r["bp_dia"]]
    if bp:
        r = max(bp, key=lambda r: (r["date"], r["time"]))
        out.append({"dashtext": "Blood Pressure", "values": "%s/%s" % (r["bp_sys"], r["bp_dia"]),
                    "answer": grade(("bp_sys", r["bp_sys"]), ("bp_dia", r["bp_dia"])), "date": r["date"]})
    sugar = [r for r in DB["readings"] if r["user_id"] == uid and r["fasting_sugar"]]
    if sugar:
        r = max(sugar, key=lambda r: (r["date"], r["time"]))
        pairs = [("fasting_sugar", r["fasting_sugar"])] + ([("pp_sugar", r["pp_sugar"])] if r["pp_sugar"] else [])
        out.append({"dashtext": "Blood Sugar F/PP", "values": "/".join(v for _, v in pairs),
                    "answer": grade(*pairs), "date": r["date"]})
    w = latest(uid, "weight")
    if w and p["height"]:
        b = bmi(p, w[2])
        out.append({"dashtext": "BMI height %s---weight%s" % (p["height"], w[2]), "values": num(b),
                    "answer": grade(("bmi", b)), "date": w[0]})
    for text, param in (("Total Cholesterol", "cholesterol"), ("Haemoglobin", "haemoglobin"), ("A/G Ratio", "agratio")):
        v = latest(uid, param)
        if v:
            out.append({"dashtext": text, "values": v[2], "answer": grade((param, v[2])), "date": v[0]})
    return out


# ------------------------------------------------------------------ prescriptions and adherence
def prescriptions_of(uid):
    return [x for x in DB["prescriptions"] if x["user_id"] == uid and x["cancelled"] != "1"]


def period(rx, drug):
    start = day(rx["from_date"])
    return start, start + dt.timedelta(days=int(drug["days"]))   # end exclusive


def intake(uid, only=None):
    """Scheduled and taken doses per day up to today, of tracked drugs (or of the one drug `only`)."""
    sched, taken = defaultdict(int), defaultdict(int)
    for rx in prescriptions_of(uid):
        for d in rx["drugs"]:
            if (only is None and d["tracked"] != "1") or (only is not None and d is not only):
                continue
            n = sum(1 for k in DOSES if d[k])
            x, end = period(rx, d)
            while x < end and x <= today():
                sched[x] += n
                taken[x] += max(0, n - d["missed"].count(x.isoformat()))
                x += dt.timedelta(days=1)
    return sched, taken


def percent(sched, taken, upto=None):
    s = sum(v for k, v in sched.items() if upto is None or k <= upto)
    t = sum(v for k, v in taken.items() if upto is None or k <= upto)
    return str(round(100 * t / s)) if s else ""


def doctors_seen(uids):
    ids = [a["doctor_id"] for a in DB["appointments"] if a["user_id"] in uids and a["appt_status"] == "1"]
    ids += [x["doctor_id"] for x in DB["prescriptions"] if x["user_id"] in uids and x["cancelled"] != "1"]
    return [d for d in DB["doctors"] if d["id"] in ids]


# ------------------------------------------------------------------ doctors, sessions, slots
def on_leave(d, date):
    return any(day(l["from"]) <= date <= day(l["to"]) for l in d["leaves"])


def sessions_on(d, date):
    return [] if on_leave(d, date) else [s for s in d["sessions"] if WEEKDAYS[date.weekday()] in s["weekdays"]]


def slot_times(s):
    t = dt.datetime.strptime(s["from"], "%H:%M")
    end, step, out = dt.datetime.strptime(s["to"], "%H:%M"), dt.timedelta(minutes=int(s["minutes"])), []
    while t < end:
        out.append(t.strftime("%H:%M"))
        t += step
    return out


def booked(doctor_id, date):
    return {a["time"] for a in DB["appointments"]
            if a["doctor_id"] == doctor_id and a["date"] == date.isoformat() and a["appt_status"] == "1"}


def slots(d, s, date):
    """[(HH:mm, "1" taken or past / "0" free)]."""
    taken, cut = booked(d["id"], date), now()
    return [(t, "1" if t in taken or dt.datetime.combine(date, dt.time(*map(int, t.split(":")))) <= cut else "0")
            for t in slot_times(s)]


def doctor_row(d):
    return {"id": d["id"], "first_name": d["first_name"], "last_name": d["last_name"],
            "qualification": d["qualification"], "specialization": d["specialization"],
            "mobile_no": d["mob_num"], "email_id": d["email"], "profile_image_url": d["image"]}


def appointment_row(a):
    d, c = by_id("doctors", a["doctor_id"]), by_id("clinics", a["clinic_id"])
    s = next((s for s in d["sessions"] if s["clinic_id"] == c["id"]), {"waiting_time": ""})
    return {"appointment_id": a["appointment_id"], "appointment_date": epoch_day(a["date"]),
            "appointment_time": a["time"] + ":00", "first_name": d["first_name"], "last_name": d["last_name"],
            "qualification": d["qualification"], "specialization": d["specialization"],
            "prof_image": os.path.basename(d["image"]), "email": d["email"], "mob_num": d["mob_num"],
            "waiting_time": s["waiting_time"], "hcsp_name": c["hcsp_name"], "address1": c["address1"],
            "address2": c["address2"], "country_label": c["country"], "state_label": c["state"],
            "city_label": c["city"], "area_label": c["area"], "pincode_label": c["pincode"],
            "specialities": ", ".join(d["specialities"]), "appt_status": a["appt_status"],
            "appointment_status": a["visit_status"], "latitude": c["latitude"], "longitude": c["longitude"]}


# ================================================================== endpoints
def h_login(r):
    p = auth(r)
    if p["guardian"]:
        raise Fail("Dependants cannot sign in; please sign in as %s" % p["guardian"])
    dev = r.get("deviceId", "")
    DB["devices"] = [x for x in DB["devices"] if not (x["user_id"] == p["user_id"] and x["device_id"] == dev)]
    DB["devices"].append({"user_id": p["user_id"], "token": r.get("token", ""), "device_id": dev,
                          "type": r.get("type", ""), "last_login": now().isoformat(timespec="seconds")})
    save()
    return ok(user_block(p), "Login successful")


def h_logout(r):
    p = auth(r)
    tok, dev = r.get("token", ""), r.get("deviceId", "")
    DB["devices"] = [x for x in DB["devices"] if not (x["user_id"] == p["user_id"] and
                     ((tok and x["token"] == tok) or (dev and x["device_id"] == dev) or not (tok or dev)))]
    save()
    return ok(message="Logged out")


def h_user_list(r):
    p = auth(r)
    return ok(dict(user_block(p), user_list=[person(q, True) for q in dependants(p)]))


def active_assignment(p):
    t = today().isoformat()
    mine = [a for a in DB["hra_assignments"] if a["start_date"] <= t and
            (a["user_id"] == p["user_id"] or (a["corporate_id"] and a["corporate_id"] == p["corporate"]["r_corporate_id"]))]
    return max(mine, key=lambda a: a["start_date"]) if mine else None


def h_healthboard(r):
    p = auth(r)
    a = active_assignment(p)
    subs = [s for s in DB["hra_submissions"] if s["user_id"] == p["user_id"]]
    last = max(subs, key=lambda s: s["cmp_date"]) if subs else None
    return ok({"id": p["id"], "user_id": p["user_id"], "gender": p["gender"],
               "age": str(years(day(p["dob"]), today())), "heights": p["height"],
               "hra": [{k: a[k] for k in ("id", "template_id", "start_date", "end_date")}] if a else [],
               "hra_mark": [{"obtain_index": last["obtain_index"], "cmp_date": last["cmp_date"]}] if last else [],
               "dashboard_graph": dashboard_graph(p), "user_details": [p["corporate"]]})


def h_hra_questions(r):
    p = auth(r)
    a = active_assignment(p)
    if not a:
        raise Fail("No health risk assessment is assigned to you")
    t = by_id("hra_templates", a["template_id"])
    ids = []
    for q in t["questions"]:
        for i in [q["test_id"]] + (["276"] if q["test_id"] == "204" else []):
            if i != "0" and i not in ids:
                ids.append(i)
    found = [(i, latest(p["user_id"], DB["hra_test_params"].get(i, ""))) for i in ids]
    found = [(i, v) for i, v in found if v]
    return {"status": "1", "message": "ok", "result": {"questions": t["questions"]},
            "testresult": {"test%d" % n: [{"test_id": i, "test_results": v[2], "test_date": v[0]}]
                           for n, (i, v) in enumerate(found)},
            "order": {"questions": [{"qus_id": q} for q in t["order"]]}}


def h_hra_answers(r):
    p = auth(r)
    a = by_id("hra_assignments", r.get("ctempid", "")) or active_assignment(p)
    if not a:
        raise Fail("No health risk assessment is assigned to you")
    answers = {str(i): {"ans": r.get("ans%d" % i, "nil"), "point": r.get("point%d" % i, "nil"),
                        "value": r.get("value%d" % i, "nil")} for i in range(1, 77)}
    try:
        total = int(r.get("total", ""))
    except ValueError:
        total = sum(int(x["point"]) for x in answers.values() if re.fullmatch(r"-?\d+", x["point"]))
    index = math.floor((total + 790) / 1115 * 10000) / 100      # the app's own gauge formula
    DB["hra_submissions"] = [s for s in DB["hra_submissions"]
                             if not (s["assignment_id"] == a["id"] and s["user_id"] == p["user_id"])]
    DB["hra_submissions"].append({"assignment_id": a["id"], "user_id": p["user_id"], "cmp_date": today().isoformat(),
                                  "total": str(total), "obtain_index": "%.2f" % index,
                                  "corporate": {k: r.get(k, "") for k in ("corpid", "locationid", "depid", "desid")},
                                  "answers": answers})
    save()
    return ok(message="Saved")


def h_dashboard(r):
    p = auth(r)
    uid, t = p["user_id"], today()
    ups = sorted((a for a in DB["appointments"] if a["user_id"] == uid and a["appt_status"] == "1"
                  and a["visit_status"] != "Visited" and day(a["date"]) >= t), key=lambda a: (a["date"], a["time"]))
    upcoming = []
    for a in ups:
        d, c = by_id("doctors", a["doctor_id"]), by_id("clinics", a["clinic_id"])
        upcoming.append({"first_name": d["first_name"], "last_name": d["last_name"], "qualification": d["qualification"],
                         "specialization": d["specialization"], "hcsp_name": c["hcsp_name"], "area": c["area"],
                         "eventdate": epoch_day(a["date"]), "eventdatetime": a["time"] + ":00"})
    meds = [{"drug_name": d["drug_name"]} for rx in prescriptions_of(uid) for d in rx["drugs"]
            if period(rx, d)[0] <= t < period(rx, d)[1]]
    stays = sorted((h for h in DB["hospitalisations"] if h["user_id"] == uid), key=lambda h: h["from"], reverse=True)
    return ok(dict(user_block(p, extras=False),
                   upcoming_appoinments=upcoming, current_medication=meds,
                   allergic_drugs=[{"drug_name": a["drug_name"], "drug_id": a["drug_id"]} for a in p["allergies"]],
                   consulting_doctors=[{"doctor_name": doc_name(d), "qualification": d["qualification"]}
                                       for d in doctors_seen({uid})],
                   hospitalization_details=[{"hospital_name": h["hospital"], "hospitalized_from": epoch_day(h["from"]),
                                             "hospitalized_till": epoch_day(h["to"]), "hospitalized_for": h["reason"]}
                                            for h in stays],
                   medical_condition=[{"record": c} for c in p["conditions"]]))


def given_vaccines(p):
    return [c for c in DB["vaccine_catalogue"] if p["vaccinations"].get(c["name"])]


def h_profile(r):
    p = auth(r)
    uid = p["user_id"]
    res = user_block(p, extras=False)
    del res["id"]
    sched, taken = intake(uid)
    g = find_user(p["guardian"])
    grantees = ([g] if g else []) + [find_user(x["grantee"]) for x in DB["access"] if x["owner"] == uid]
    res.update(prof_image=p["prof_image"], conformance_percentage=percent(sched, taken) or "0",
               bloodgroup=p["bloodgroup"], vaccination="1" if p["is_child"] == "1" else "0",
               allergic_drugs=[{"drug_name": a["drug_name"], "drug_id": a["drug_id"]} for a in p["allergies"]],
               access_to=[person(q) for q in grantees if q],
               my_buddies=[person(find_user(b["buddy"])) for b in DB["buddies"] if b["user"] == uid],
               buddy_of=[person(find_user(b["user"])) for b in DB["buddies"] if b["buddy"] == uid],
               vaccination_details=[{"vacinationdate": epoch_day(p["vaccinations"][c["name"]]), "vacc_name": c["name"],
                                     "vacc_full_name": c["full_name"]} for c in given_vaccines(p)],
               dependents=[person(q, True) for q in dependants(p)])
    return ok(res)


def h_vaccination(r):
    p = auth(r)
    born, groups = day(p["dob"]), {}
    for c in DB["vaccine_catalogue"]:
        groups.setdefault(c["group"], []).append(
            {"vacinationdate": epoch_day(p["vaccinations"].get(c["name"], "")), "vacc_name": c["name"],
             "vacc_full_name": c["full_name"], "prevent_info": c["prevent"], "imp_info": c["info"],
             "due_date": epoch(born + dt.timedelta(days=int(c["offset_days"])))})
    return ok({"vaccination_details": groups})


def h_appointments(r):
    p = auth(r)
    rows = [appointment_row(a) for a in DB["appointments"] if a["user_id"] == p["user_id"]]
    return ok(dict(user_block(p), appoinments=rows))


def h_cancel_appointment(r):
    a = by_id("appointments", r.get("id", ""), "appointment_id")
    if not a:
        raise Fail("Appointment not found")
    if a["appt_status"] != "1":
        raise Fail("This appointment is already cancelled")
    if a["visit_status"] == "Visited":
        raise Fail("A visited appointment cannot be cancelled")
    if dt.datetime.combine(day(a["date"]), dt.time(*map(int, a["time"].split(":")))) <= now():
        raise Fail("A past appointment cannot be cancelled")
    a.update(appt_status="0", visit_status="Cancelled")
    save()
    return ok(message="Appointment cancelled")


def h_prescriptions(r):
    p = auth(r)
    rows = []
    for rx in sorted(prescriptions_of(p["user_id"]), key=lambda x: (x["from_date"], x["id"]), reverse=True):
        d = by_id("doctors", rx["doctor_id"])
        rows.append({"id": rx["id"], "user_code": rx["user_id"], "prescription_id": rx["prescription_id"],
                     "from_date": epoch_day(rx["from_date"]), "first_name": d["first_name"], "last_name": d["last_name"],
                     "qualification": d["qualification"], "specialization": d["specialization"],
                     "condition": rx["condition"], "prof_image": d["image"], "notesby": rx["notes_by"],
                     "usernotes": rx["user_notes"], "doctornotes": rx["doctor_notes"],
                     "prescription_details": [dict({k: g[k] for k in ["drug_name"] + DOSES +
                                                    ["drugtype", "drugintakecondition", "remarks"]},
                                                   duration="%s days" % g["days"]) for g in rx["drugs"]],
                     "prescription_test_details": [{"test_name": t["test_name"], "test_results": t["test_results"],
                                                    "test_date": epoch_day(t["test_date"]), "test_code": t["test_code"]}
                                                   for t in rx["tests"]],
                     "prescription_attachment": [{"id": x["id"], "image_name": x["path"], "doctype": x["doctype"],
                                                  "created_on": epoch_day(x["created_on"]), "image_name_file": x["file"]}
                                                 for x in rx["attachments"]]})
    return ok(dict(user_block(p), prescription=rows))


def h_cancel_prescription(r):
    rx = by_id("prescriptions", r.get("id", ""))
    if not rx:
        raise Fail("Prescription not found")
    if rx["cancelled"] == "1":
        raise Fail("This prescription is already cancelled")
    rx["cancelled"] = "1"
    save()
    return ok(message="Prescription cancelled")


def h_tests(r):
    p = auth(r)
    rows = []
    for t in sorted((t for t in DB["lab_tests"] if t["user_id"] == p["user_id"]),
                    key=lambda t: (t["test_date"], t["id"]), reverse=True):
        rows.append({"prescription_id": t["prescription_id"], "case_id": t["case_id"], "test_code": t["test_code"],
                     "test_date": epoch_day(t["test_date"]), "prescribed_by": t["prescribed_by"], "title": t["title"],
                     "lab_name": t["lab_name"], "prof_image": t["lab_logo"],
                     "test_details": [{"test_name": l["test_name"], "test_results": l["result"], "unit": l["unit"],
                                       "normal_values": l["normal_values"], "gender": p["gender"], "tstgrp": l["group"],
                                       "subgroup_name": l["subgroup"], "subsubgroup_name": l["subsubgroup"],
                                       "priority": l["priority"]} for l in t["results"]],
                     "test_attachment": [{"id": x["id"], "filepath": x["path"], "test_code": t["test_code"],
                                          "added_on": epoch_day(x["added_on"]), "added_by": x["added_by"],
                                          "filepath_file": x["file"]} for x in t["attachments"]]})
    return ok(dict(short_block(p), test=rows))


def h_monitoring(r):
    p = auth(r)
    rows = []
    for x in sorted((x for x in DB["readings"] if x["user_id"] == p["user_id"]),
                    key=lambda x: (x["date"], x["time"]), reverse=True):
        row = {"id": x["id"], "user_id": x["user_id"], "added_by": x["added_by"], "condate": epoch_day(x["date"]),
               "condatetime": x["time"] + ":00", "created_on": epoch(day(x["date"]), x["time"])}
        row.update({k: x[k] for k in VITALS + ["other_symp", "notes"]})
        row.update(test_name=[e["name"] for e in x["extras"]], test_result=[e["result"] for e in x["extras"]])
        rows.append(row)
    return ok(dict(short_block(p), monitor_details=rows))


def h_hospital(r):
    p = auth(r)
    rows = []
    for h in sorted((h for h in DB["hospitalisations"] if h["user_id"] == p["user_id"]),
                    key=lambda h: h["from"], reverse=True):
        d = by_id("doctors", h["doctor_id"])
        att = {k: [{"id": x["id"], "prescription_id": x["prescription_id"], "image_name": x["path"],
                    "doctype": x["doctype"], "created_on": epoch_day(x["created_on"]), "image_name_file": x["file"]}
                   for x in h[k]] for k in ("join", "discharge") if h[k]}
        rows.append({"hospitalisationID": h["id"], "hospital_name": h["hospital"], "from_date": epoch_day(h["from"]),
                     "to_date": epoch_day(h["to"]), "first_name": d["first_name"], "last_name": d["last_name"],
                     "hospitalized_for": h["reason"], "discharge_summary": h["summary"],
                     "hospitalization_attachment": att})
    return ok(dict(short_block(p), hospitalization_details=rows))


# ------------------------------------------------------------------ report graphs
def graph(r, key, build, nested=False):
    p = auth(r)
    f, t = date_range(r)
    pts = build(p, f, t)
    return ok(dict(short_block(p), fromdate_graph=epoch(f), todate_graph=epoch(t),
                   **{key: ([pts] if pts else []) if nested else pts}))


def readings_in(p, f, t, *need):
    return sorted((x for x in DB["readings"] if x["user_id"] == p["user_id"] and f <= day(x["date"]) <= t
                   and all(x[k] for k in need)), key=lambda x: (x["date"], x["time"]))


def points(p, param, f, t):
    return [{"test_results": v, "date": epoch_day(d)} for d, _, v in series(p["user_id"], param) if f <= day(d) <= t]


def h_bp(r):
    return graph(r, "bloodpressure_details", lambda p, f, t: [
        {"bp_sys": x["bp_sys"], "bp_dia": x["bp_dia"], "test_results": x["bp_sys"], "date": epoch_day(x["date"])}
        for x in readings_in(p, f, t, "bp_sys", "bp_dia")])


def h_sugar(r):
    return graph(r, "sugarlevel_details", lambda p, f, t: [
        {"fasting_sugar": x["fasting_sugar"], "random_sugar": x["random_sugar"], "pp_sugar": x["pp_sugar"],
         "test_results": x["fasting_sugar"], "date": epoch_day(x["date"])}
        for x in readings_in(p, f, t) if x["fasting_sugar"] or x["pp_sugar"] or x["random_sugar"]])


def h_weight(r):
    return graph(r, "weight_details", lambda p, f, t: [
        {"weight": x["weight"], "test_results": x["weight"], "date": epoch_day(x["date"])}
        for x in readings_in(p, f, t, "weight")])


def h_visits(r):
    def build(p, f, t):
        rows = sorted((a for a in DB["appointments"] if a["user_id"] == p["user_id"] and
                       a["visit_status"] == "Visited" and f <= day(a["date"]) <= t),
                      key=lambda a: (a["date"], a["time"]), reverse=True)
        return [{"date": epoch_day(a["date"]), "first_name": by_id("doctors", a["doctor_id"])["first_name"],
                 "last_name": by_id("doctors", a["doctor_id"])["last_name"],
                 "hcsp_name": by_id("clinics", a["clinic_id"])["hcsp_name"]} for a in rows]
    return graph(r, "visit_details", build)


def h_medicines(r):
    def build(p, f, t):
        out = []
        for rx in sorted(prescriptions_of(p["user_id"]), key=lambda x: x["from_date"], reverse=True):
            if f <= day(rx["from_date"]) <= t:
                for d in rx["drugs"]:
                    tracked = d["tracked"] == "1"
                    out.append({"prescription_id": rx["prescription_id"], "prescribed_for_days": d["days"],
                                "drug_name": d["drug_name"], "from_date": epoch_day(rx["from_date"]),
                                "is_conformance": "1" if tracked else "0",
                                "doctorname": doc_name(by_id("doctors", rx["doctor_id"])),
                                "conformancepercent": percent(*intake(p["user_id"], d)) if tracked else "",
                                "drugs_id": d["drugs_id"]})
        return out
    return graph(r, "medicine_list", build)


def h_conformance(r):
    def build(p, f, t):
        sched, taken = intake(p["user_id"])
        return [{"test_results": percent(sched, taken, x), "date": epoch(x)} for x in sorted(sched) if f <= x <= t]
    return graph(r, "conformance_details", build, nested=True)


def series_graph(key, param, nested=True):
    return lambda r: graph(r, key, lambda p, f, t: points(p, param, f, t), nested=nested)


def h_bmi(r):
    return graph(r, "bmi_details", lambda p, f, t: [
        {"test_results": num(bmi(p, x["weight"])), "date": epoch_day(x["date"])} for x in readings_in(p, f, t, "weight")],
        nested=True)


# ------------------------------------------------------------------ settings
def h_settings(r):
    """Answers the subject's settings."""
    p = auth(r)
    s = p["settings"]
    return ok({"id": p["id"], "is_calendar": s["is_calendar"], "is_prescription": s["is_prescription"],
               "view_hide_options": [{"Vaccination Details": s["view_vaccination"]}],
               "vaccination_details": [s["vaccination"]] if s["vaccination"] else [],
               "calendar_setting_time": [s["calendar_setting_time"]], "medicine_intake": [s["medicine_intake"]]})


# ------------------------------------------------------------------ doctors and booking
def h_consulted(r):
    p = auth(r)
    uids = {p["user_id"]} | {q["user_id"] for q in dependants(p)}
    return ok({"consulting_doctors": [doctor_row(d) for d in doctors_seen(uids)]})


def h_search(r):
    p = auth(r)
    f = {k: r.get(k, "").strip().lower() for k in ("doctorName", "specialization", "location", "hospitalName")}

    def clinics_of(d):
        return [by_id("clinics", s["clinic_id"]) for s in d["sessions"]]

    def match(d):
        return ((not f["doctorName"] or f["doctorName"] in " ".join([d["first_name"], d["last_name"], doc_name(d)]).lower())
                and (not f["specialization"] or f["specialization"] in
                     " | ".join([d["specialization"]] + d["specialities"]).lower())
                and (not f["location"] or any(f["location"] in " | ".join([c["area"], c["city"], c["state"]]).lower()
                                              for c in clinics_of(d)))
                and (not f["hospitalName"] or any(f["hospitalName"] in c["hcsp_name"].lower() for c in clinics_of(d))))
    found = [doctor_row(d) for d in DB["doctors"] if match(d)]
    res = {"id": p["id"]}
    if found:
        res["consulting_doctors"] = found
    return ok(res, "%d doctor%s found" % (len(found), "" if len(found) == 1 else "s"))


def h_doctor_profile(r):
    d = by_id("doctors", r.get("doctorId", ""))
    if not d:
        raise Fail("Doctor not found")
    return ok({"first_name": d["first_name"], "last_name": d["last_name"], "user_image": d["image"],
               "user_id": d["user_id"], "email": d["email"], "dob": epoch_day(d["dob"]), "mob_num": d["mob_num"],
               "cui": d["cui"], "registration_no": d["registration_no"],
               "description": {"qualification": d["qualification"], "specialization": d["specialization"],
                               "specialities": [{"specialities": x} for x in d["specialities"]],
                               "brief_experience": d["brief_experience"],
                               "articles": [{"article": x} for x in d["articles"]]}})


def doctor_of(r):
    d = by_id("doctors", r.get("doctorId", ""))
    if not d:
        raise Fail("Doctor not found")
    return d


def h_month(r):
    d = doctor_of(r)
    try:
        first = dt.date(int(r.get("slotYear", "")), int(r.get("slotMonth", "")), 1)
    except ValueError:
        raise Fail("Invalid month")
    last = (first + dt.timedelta(days=32)).replace(day=1) - dt.timedelta(days=1)
    free, above30, above60 = [], [], []
    x = max(first, today())
    while x <= last:
        all_slots = [st for s in sessions_on(d, x) for _, st in slots(d, s, x)]
        if all_slots:
            share = all_slots.count("1") / len(all_slots)
            if share < 0.3:
                free.append(epoch(x))
            else:
                (above30 if share < 0.6 else above60).append({"fromdate": epoch(x), "todate": epoch(x)})
        x += dt.timedelta(days=1)
    blocked = [{"fromdate": epoch(max(first, day(l["from"]))), "todate": epoch(min(last, day(l["to"])))}
               for l in d["leaves"] if day(l["from"]) <= last and day(l["to"]) >= first]
    return ok({"slotDates": free, "blockedDates": blocked, "above30Percent": above30, "above60Percent": above60})


def h_clinics_on(r):
    d = doctor_of(r)
    date = parse_day(r.get("appointmentDate"))
    if not date:
        raise Fail("Invalid date")
    rows = []
    for s in sessions_on(d, date):
        c = by_id("clinics", s["clinic_id"])
        rows.append({"consultationId": s["id"], "hospid": c["id"], "hcsp_name": c["hcsp_name"], "areaName": c["area"],
                     "phone": c["phone"], "address1": c["address1"], "address2": c["address2"],
                     "latitude": c["latitude"], "longitude": c["longitude"], "fromtime": s["from"] + ":00",
                     "totime": s["to"] + ":00", "seeingtimeperpatient": s["minutes"],
                     "slotTime": [{"time": t, "status": st} for t, st in slots(d, s, date)]})
    if rows:
        return {"status": "1", "message": "%d clinic%s available" % (len(rows), "" if len(rows) == 1 else "s"),
                "result": rows}
    why = "Dr. %s is on leave on this date" % doc_name(d) if on_leave(d, date) else "No consultation on this date"
    return {"status": "1", "message": why, "result": []}


def h_book(r):
    d = doctor_of(r)
    parts = re.split(r"[ T]+", r.get("eventTime", "").strip(), maxsplit=1)
    date, hhmm = parse_day(parts[0]), parse_time(parts[1] if len(parts) > 1 else "")
    if not date or not hhmm:
        raise Fail("Invalid appointment date or time")
    clinic = by_id("clinics", r.get("doctorHospId", ""))
    if not clinic or clinic["id"] not in {s["clinic_id"] for s in d["sessions"]}:
        raise Fail("Dr. %s does not consult at this clinic" % doc_name(d))
    if on_leave(d, date):
        raise Fail("Dr. %s is on leave on this date" % doc_name(d))
    sess = [s for s in sessions_on(d, date) if s["clinic_id"] == clinic["id"] and hhmm in slot_times(s)]
    if not sess:
        raise Fail("Not a consultation slot of Dr. %s at %s" % (doc_name(d), clinic["hcsp_name"]))
    if dt.datetime.combine(date, dt.time(*map(int, hhmm.split(":")))) <= now():
        raise Fail("This slot is in the past")
    if hhmm in booked(d["id"], date):
        raise Fail("Slot no longer available")
    patient = find_user(r.get("userId"))
    if not patient:
        raise Fail("Please choose the patient")
    adder = find_user(r.get("addedId"))
    if adder and patient is not adder and patient["guardian"] != adder["user_id"]:
        raise Fail("You can book only for yourself or your dependants")
    new_id = str(max(int(a["appointment_id"]) for a in DB["appointments"]) + 1) if DB["appointments"] else "901"
    DB["appointments"].append({"appointment_id": new_id, "user_id": patient["user_id"], "doctor_id": d["id"],
                               "clinic_id": clinic["id"], "date": date.isoformat(), "time": hhmm,
                               "subject": r.get("subject", "New") or "New", "referred_by": r.get("referedBy", ""),
                               "added_by": r.get("addedId", ""), "added_role": r.get("addedRole", "1"),
                               "appt_status": "1", "visit_status": "Booked"})
    save()
    return ok(message="Appointment booked with Dr. %s on %s at %s" % (doc_name(d), date.strftime("%d-%m-%Y"), hhmm))


HANDLERS = {
    "login.php": h_login, "logout.php": h_logout, "user_dependents_list.php": h_user_list,
    "user_healthboard.php": h_healthboard, "health_request.php": h_hra_questions, "health_answer.php": h_hra_answers,
    "user_dashboard.php": h_dashboard, "user_profile_view.php": h_profile, "vaccination_details.php": h_vaccination,
    "view_appointments.php": h_appointments, "update_cancelled_appointment.php": h_cancel_appointment,
    "prescription.php": h_prescriptions, "update_cancelled_prescription.php": h_cancel_prescription,
    "test_details.php": h_tests, "constant_monitoring.php": h_monitoring, "hospitalization_data.php": h_hospital,
    "reports_bloodpressure.php": h_bp, "reports_sugarlevel.php": h_sugar, "reports_weight.php": h_weight,
    "reports_recentVisit.php": h_visits, "reports_medicineList.php": h_medicines,
    "reports_conformance.php": h_conformance,
    "reports_sugarRandom.php": series_graph("sugarlevel_details", "random_sugar", nested=False),
    "reports_sugarHbA1C.php": series_graph("sugarlevel_details", "hba1c", nested=False),
    "reports_bmi.php": h_bmi,
    "reports_cholesterol.php": series_graph("cholesterol_details", "cholesterol"),
    "reports_haemoglobin.php": series_graph("haemoglobin_details", "haemoglobin"),
    "reports_agratio.php": series_graph("agratio_details", "agratio"),
    "user_settings.php": h_settings, "consult_doctors.php": h_consulted, "search_doctors.php": h_search,
    "doctor_profile.php": h_doctor_profile,
    "doctor_appointment_slotforeachmonth.php": h_month, "doctor_appointment_hosplistandtime.php": h_clinics_on,
    "doctor_appointment_add.php": h_book,
}


# ------------------------------------------------------------------ HTTP
def form_pairs(text):
    """Form/query fields; a name without '=' means ""."""
    try:
        return parse_qsl(text, keep_blank_values=True, encoding="utf-8", errors="strict")
    except UnicodeDecodeError:
        return parse_qsl(text, keep_blank_values=True, encoding="latin-1")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "ClinicBackendStub/1.0"

    def fields(self):
        out = dict(form_pairs(urlsplit(self.path).query))
        out.update(form_pairs(self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("latin-1")))
        return out

    def reply(self, code, data, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def json(self, obj, code=200):
        self.reply(code, json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        path = unquote(urlsplit(self.path).path)
        root = os.path.realpath(FILES)
        full = os.path.realpath(os.path.join(root, path.lstrip("/")))
        if path.startswith("/login/") and full.startswith(root + os.sep) and os.path.isfile(full):
            with open(full, "rb") as f:
                return self.reply(200, f.read(), mimetypes.guess_type(full)[0] or "application/octet-stream")
        self.reply(404, b"Not found\n", "text/plain; charset=utf-8")

    def do_POST(self):
        path = urlsplit(self.path).path
        r = self.fields()
        with LOCK:
            if path == "/reset":
                reset()
                return self.json(ok(message="Seed data reloaded"))
            m = re.fullmatch(r"/login/api-19/([\w.-]+)", path)
            handler = HANDLERS.get(m.group(1)) if m else None
            if not handler:
                return self.json({"status": "0", "message": "Unknown endpoint %s" % path}, 404)
            try:
                res = handler(r)
            except Fail as e:
                res = {"status": "0", "message": str(e)}
            except Exception as e:      # a bug here must not look like a success
                import traceback
                traceback.print_exc()
                res = {"status": "0", "message": "Server error: %s" % e}
        self.json(res)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))


class TLSServer(ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True

    def get_request(self):
        sock, addr = self.socket.accept()
        return self.ctx.wrap_socket(sock, server_side=True, do_handshake_on_connect=False), addr

    def finish_request(self, request, client_address):
        request.settimeout(60)
        request.do_handshake()             # in the request's own thread, not in accept()
        super().finish_request(request, client_address)

    def handle_error(self, request, client_address):
        e = sys.exc_info()[1]
        sys.stderr.write("connection from %s: %s: %s\n" % (client_address[0], type(e).__name__, e))


def main():
    ap = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    ap.add_argument("port", nargs="?", type=int, default=int(os.environ.get("MHV_BACKEND_PORT", "443")))
    ap.add_argument("--bind", default="127.0.0.1")
    ap.add_argument("--seed", default=os.path.join(HERE, "data.json"))
    ap.add_argument("--data", default=os.environ.get("MHV_BACKEND_DATA", os.path.join(WORK, "data.json")))
    ap.add_argument("--cert", default=os.path.join(WORK, "cert.pem"))
    ap.add_argument("--key", default=os.path.join(WORK, "key.pem"))
    a = ap.parse_args()
    PATHS.update(seed=a.seed, data=a.data)
    if not os.path.exists(a.data):
        os.makedirs(os.path.dirname(os.path.abspath(a.data)), exist_ok=True)
        shutil.copyfile(a.seed, a.data)
    DB.update(load(a.data))
    srv = TLSServer((a.bind, a.port), Handler)
    srv.ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    srv.ctx.load_cert_chain(a.cert, a.key)
    sys.stderr.write("clinic backend stand-in on https://%s:%d (data %s)\n" % (a.bind, a.port, a.data))
    sys.stderr.flush()
    srv.serve_forever()


if __name__ == "__main__":
    main()
